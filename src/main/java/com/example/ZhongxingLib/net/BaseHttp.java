/*
 * Sends a GET request through xUtils HttpUtils and passes the string body or the error to an
 * IHttpRequestCallback. It first checks connectivity with the inherited isNetworkConnected. Unless
 * isExpireMds is set, an Activity context also gets a static progress dialog; the handler makes
 * that dialog cancelable after a delay, and each response path dismisses it.
 */
package com.example.ZhongxingLib.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.utils.NetWorkUtils;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class BaseHttp extends NetWorkUtils {

    private int i = -1;
    private static ProgressDialog p_Dialog;
    /**
     * The handler only marks the static dialog as cancelable, so the user can close it if a
     * request stalls.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            p_Dialog.setCancelable(true);
        }
    };
    private static List<ProgressDialog> dialogs;

    public void getHttp(final Context context, String url, boolean isExpireMds, final IHttpRequestCallback callback) {

        boolean suc = isNetworkConnected(context);
        // With no connection the user sees a toast and the method returns without calling the
        // callback, so the caller gets neither success nor failure.
        if (!suc) {
            ToastUtil.showShortToast(context, context.getString(R.string.str_disconnect));
            return;
        }
        if (!isExpireMds && context instanceof Activity) {
            // A dialog that is still showing is reused, so overlapping calls share one dialog.
            if (p_Dialog == null || !p_Dialog.isShowing()) {
                p_Dialog = ProgressDialog.show(context, "", context.getString(R.string.str_waitting));
            }
            p_Dialog.setProgressStyle(3);
            // 50 * 100 = 5000 ms, so the dialog becomes cancelable five seconds after the request
            // starts.
            handler.sendEmptyMessageDelayed(0, 50 * 100);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configRequestThreadPoolSize(1);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // This uses the same condition as when the dialog was shown, so it is dismissed
                // only when it was displayed.
                if (!isExpireMds && context instanceof Activity) p_Dialog.dismiss();
                callback.onSuccess(responseInfo.result.toString());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (!isExpireMds && context instanceof Activity) p_Dialog.dismiss();
                callback.onFailure(error, msg);
            }
        });
    }
}
