// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): HttpUtils.send does the request over
// HttpURLConnection on a shared thread pool and calls the callback back on the main thread, as xUtils does.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;
    // like xUtils, one pool for all HttpUtils (default 3 threads)
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        synchronized (EXECUTOR) {
            if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
                EXECUTOR.setMaximumPoolSize(threadPoolSize);
                EXECUTOR.setCorePoolSize(threadPoolSize);
            } else if (threadPoolSize > 0) {
                EXECUTOR.setCorePoolSize(threadPoolSize);
                EXECUTOR.setMaximumPoolSize(threadPoolSize);
            }
        }
        return this;
    }

    /**
     * Unlike xUtils, whose send returns an HttpHandler and calls the callback's onStart before the
     * request begins, this stub returns nothing and calls only onSuccess or onFailure, both posted
     * to the main thread.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ascii(url)).openConnection();
                    connection.setRequestMethod(method.name());
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    int code = connection.getResponseCode();
                    if (code >= 300) {
                        String reason = connection.getResponseMessage();
                        connection.disconnect();
                        // The HttpException built here carries no status code, unlike xUtils' own,
                        // whose getExceptionCode gives the response status; callers see the code
                        // only inside the message text.
                        failure(main, callBack, new HttpException(code + " " + reason), reason);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    connection.disconnect();
                    final String result = out.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(result));
                        }
                    });
                } catch (Exception e) {
                    failure(main, callBack, new HttpException(e), e.getMessage());
                }
            }
        });
    }

    /** As xUtils' URIBuilder does, sends the characters beyond ASCII (a plate like "粤B") as UTF-8 escapes. */
    private static String ascii(String url) throws UnsupportedEncodingException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            String c = new String(Character.toChars(url.codePointAt(i)));
            b.append(c.charAt(0) < 128 ? c : URLEncoder.encode(c, "UTF-8"));
        }
        return b.toString();
    }

    private static void failure(Handler main, final RequestCallBack<String> callBack, final HttpException error, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
