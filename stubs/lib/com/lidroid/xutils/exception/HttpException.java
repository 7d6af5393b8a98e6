// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): the exception a failed request reports.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
