/*
 * Base for presenters: it routes toast messages through a Handler and forwards equipment lists to
 * a handler registered in one static field. sendToastMsg stores the context and posts the text;
 * the handler shows it on the thread whose looper it was built on.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.interfaces.IDataHandler;

import java.util.List;

public abstract class Presenter implements IDataHandler {
    private Context context;
    /**
     * Static, so setDataHandler on any presenter replaces the target for every instance.
     */
    private static IDataHandler dataHandler;


    abstract void resume();
    abstract void pause();
    /**
     * The stored context is read later, when the message is handled, so a call made before that
     * delivery overwrites it.
     */
    public void sendToastMsg(Context context, String msg){
        this.context = context;
        Message message = new Message();
        message.obj = msg;
        handler.sendMessage(message);
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 取得Message对象中的值
            String reason= (String) msg.obj;
            ToastUtil.showShortToast(context,reason);
        }
    };

    @Override
    public  <T> void equipment(List<T> t) {
        // Without a registered handler the list is silently dropped.
        if (dataHandler != null)
        dataHandler.equipment(t);
    }

    public void setDataHandler(IDataHandler dataHandler){
        Presenter.dataHandler = dataHandler;
    }
}
