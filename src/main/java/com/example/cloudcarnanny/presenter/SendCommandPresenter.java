/*
 * Sends a device command and reports the outcome with toasts. sendCommandApi adds the device MAC
 * ID from Utils to the four caller-supplied values, wraps them in a SendCommandEntity and posts it
 * through SendCommand. On success, showMsg displays one large centered toast. The myToast field,
 * messageTextView and the handler share that toast's state. On failure, the server's info text
 * goes to the base class's sendToastMsg.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ZhongxingLib.entity.SendCommandEntity;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.apifreepath.SendCommand;
import com.example.ZhongxingLib.utils.Utils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.view.ISendCommandView;

import java.util.List;

public class SendCommandPresenter extends Presenter {

    private final ISendCommandView sendCommandView;
    private final Context context;
    private Toast myToast = null;

    public SendCommandPresenter(Context context, ISendCommandView sendCommandView) {
        this.context = context;
        this.sendCommandView = sendCommandView;
    }

    /**
     * The four arguments go into the entity unchanged and in this order, after the MAC ID.
     */
    public void sendCommandApi(String paramleng, String order, String orderparam, String instruction) {
        String macId = Utils.getMacId(context);
        SendCommandEntity sendCommandEntity = new SendCommandEntity(macId, paramleng, order, orderparam, instruction);

        SendCommand.sendCommand(context, sendCommandEntity, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                showMsg(context, context.getString(R.string.str_cmd_submit_success));
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }
    @Override
    void resume() {}
    @Override
    void pause() {}

    TextView messageTextView;
    // Dismisses the large toast once its display time has elapsed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing the field makes the next showMsg build a fresh toast instead of reusing a
            // cancelled one.
            myToast.cancel();
            myToast = null;
        }
    };

    public void showMsg(Context context, final String msg) {

        // The text view is reached by casting the toast's default view to LinearLayout and taking
        // its first child, so this path depends on that layout.
        if (myToast == null) {
            myToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            myToast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout toastView = (LinearLayout) myToast.getView();
            messageTextView = (TextView) toastView.getChildAt(0);
            messageTextView.setTextSize(25);
        } else {
            // An existing toast is reused and only its text is replaced, so repeated messages
            // don't stack.
            messageTextView.post(new Runnable() {
                @Override
                public void run() {
                    myToast.setText(msg);
                }
            });
        }
        // Removing the pending message restarts the countdown: calls at 0 s and 2 s close the
        // toast at 5 s, not 3 s.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
        myToast.show();
    }
}
