/*
 * Receives the outcome of BaseHttp.getHttp: the response body, or the exception and message.
 */
package com.example.ZhongxingLib.net;

public interface IHttpRequestCallback {
    void onSuccess(String result);
    void onFailure(Exception arg0, String arg1);
}
