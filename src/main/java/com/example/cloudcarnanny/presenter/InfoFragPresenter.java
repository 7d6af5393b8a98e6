/*
 * Loads the home screen's banner images and device list, and lets the user unbind a device. The
 * constructor starts both requests and registers a data handler that refetches the device list.
 * For the banner, only the first returned URL is downloaded on a background task, which reads just
 * its dimensions. If they are valid, the shared list XNGlobal.imgStr is replaced with the returned
 * URLs, and the view gets that list whenever it is non-empty. Device results go to the view's
 * adapter, and failures show the server message as a toast.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.GetAppHomeTopList;
import com.example.ZhongxingLib.net.cloudcarnanny.GetEquipmentList;
import com.example.ZhongxingLib.net.cloudcarnanny.UnbundlingDevice;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.interfaces.IDataHandler;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IInfoFragView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class InfoFragPresenter extends Presenter {


    /**
     * Static, so all instances share it: each new presenter changes which view every pending
     * callback reports to, including those from earlier instances.
     */
    private static IInfoFragView infoFragView;
    private final Context context;

    public InfoFragPresenter(Context context, IInfoFragView infoFragView) {
        this.context = context;
        this.infoFragView = infoFragView;
        // Both requests start inside the constructor, so the view must already accept setBanner
        // and setInfoToAdapter calls when it creates the presenter.
        getBanner();
        getEquipments();
        // The list passed to the handler is ignored; any notification simply refetches the whole
        // device list.
        setDataHandler(new IDataHandler() {

            @Override
            public <T> void equipment(List<T> t) {
                getEquipments();
            }
        });
    }


    private void getBanner() {
        GetAppHomeTopList.getAppHomeTopList(context, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                // An empty list or a failed request does nothing, so setBanner is not called from
                // this load.
                if (t.size() != 0) {
                    checkImgURl((List<String>) t);
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {

            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    private void checkImgURl(List<String> t) {
        // Only the first URL is probed, but a successful probe decides whether the whole list is
        // accepted.
        new DownloadImageTask(t).execute(t.get(0).toString());
    }



    /**
     * 测试图片加载到内存中是否能读取到图片的大小
     */
    private String loadImageFromNetwork(String imageUrl) {
        // Stays null when the URL, the connection or the decode fails, or when either dimension is
        // not positive; null means the image is unusable.
        String imageSize = null;
        try {

            URL m_url = new URL(imageUrl);
            HttpURLConnection con = (HttpURLConnection) m_url.openConnection();
            InputStream is = con.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 设置为true；此时bitmap对象在内存中并不存在
            // With inJustDecodeBounds set, only outHeight and outWidth are filled; no pixel data
            // is kept.
            BitmapFactory.decodeStream(is, null, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            // A 600x300 image yields a non-null string that contains both numbers, while a zero or
            // negative size leaves the result null.
            if (imageHeight > 0 && imageWidth > 0) {
                imageSize = "\ufffd\u07f6\ufffd\ufffd\ufffd" + imageHeight + "\ufffd\ufffd\ufffd\ufffd\ufffd" + imageWidth;
            }

        } catch (Exception e) {
            // Every exception is printed and swallowed, so callers only ever see a null result.
            e.printStackTrace();
        }

        return imageSize;
    }

    /**
     * doInBackground runs off the main thread and onPostExecute runs on the UI thread, so the view
     * is updated on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, String> {

        private List<String> urls = new ArrayList<>();

        public DownloadImageTask(List<String> urls) {

            this.urls = urls;
        }

        @Override
        protected String doInBackground(String... urls) {

            // Here urls is the varargs parameter holding the single probed URL, not the field with
            // the full list.
            return loadImageFromNetwork(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null){
                // Clearing first makes a successful probe replace the previous contents instead of
                // extending them.
                XNGlobal.imgStr.clear();
                XNGlobal.imgStr.addAll(urls);
                XNGlobal.imgStr.addAll(urls);
            }
            // This also runs after a failed probe, so a list kept from an earlier load is still
            // shown.
            if (XNGlobal.imgStr.size() != 0) {
                infoFragView.setBanner(XNGlobal.imgStr);
            }
        }
    }


    /**
     * Public so the data handler can refresh the list; an empty result leaves the adapter
     * unchanged.
     */
    public void getEquipments(){
        GetEquipmentList.getEquipmentList(context, new IRequestDada() {



            @Override
            public void onSuccess(List t) {
                if (t.size() != 0){
                    infoFragView.setInfoToAdapter(t);
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(context, resultMsg);
            }
        });
    }

    public void deleteEquipmentApi(String binddingId) {
        UnbundlingDevice.unbundlingDevice(context, binddingId, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                sendToastMsg(context, context.getString(R.string.str_del_success));
                // The list is not refetched here, so the view must remove the entry itself in
                // delSuccess.
                infoFragView.delSuccess();
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(context, resultMsg);
            }
        });
    }
}
