/*
 * Keeps the map's car position current with a one-second countdown run by a Handler. resume
 * restarts the loop and pause stops it. When the count reaches zero, getUserAndGpsInfoByIDsUtcNew
 * fetches car data and puts the first car on the map through ITrackFragView. The count starts at
 * 5, is shown in the view on each tick, and restarts from XNGlobal.getLocTime.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetUserAndGpsInfoByIDsUtcNew;
import com.example.cloudcarnanny.entity.CarInfoUtils;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.ITrackFragView;

import java.util.Iterator;
import java.util.List;

public class TrackFragPresenter extends Presenter {

    /**
     * Seconds left before the next fetch. With locTime 10 and a start of 5, ticks show 4, 3, 2, 1
     * and 0, fetching at 0; the next tick finds 0 and resets to 10.
     */
    private int dateTime = 5;
    private final ITrackFragView iTrackFragView;
    private final Context context;

    @Override
    public void resume() {
      // Removing pending ticks first keeps a single chain running even if resume is called twice.
      // arg1 0 marks this first tick, so a fetch it triggers passes refresh 0.
      handler.removeMessages(2);
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void pause() {
        handler.removeMessages(2);
    }

    public TrackFragPresenter(Context context, ITrackFragView iTrackFragView) {
        this.iTrackFragView=iTrackFragView;
        this.context=context;
    }

    public void refresh() {
        // With the count at 1, the immediate tick drops it to 0 and fetches at once with refresh
        // 0, provided locTime is at least 1.
        dateTime = 1;
        resume();
    }

    // Counts down once per second and reloads the car position when the countdown reaches zero
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    int refresh = msg.arg1;
                    int locTime = XNGlobal.getLocTime(context);
                    // A count of 0, or one above locTime (for example counting from 5 after
                    // locTime became 3), resets to locTime instead of counting down.
                    if (dateTime >0 && dateTime <= locTime) {
                        --dateTime;
                        if (dateTime == 0) {
                            getUserAndGpsInfoByIDsUtcNew(refresh);
                        }
                    }else {
                        dateTime = locTime;
                    }

                    iTrackFragView.setTime(""+ dateTime);
                    Message msg2=new Message();
                    msg2.what=2;
                    // Every later tick carries arg1 1, so fetches from the normal countdown pass
                    // refresh 1.
                    msg2.arg1=1;
                    handler.sendMessageDelayed(msg2,1000);
                    break;
            }
        }
    };

    public void getUserAndGpsInfoByIDsUtcNew(int refresh) {
        boolean isExpire = false;
        // Only refresh 1 sets isExpire true; any other value leaves it false.
        if (refresh == 1) {
            isExpire = true;
        }
        GetUserAndGpsInfoByIDsUtcNew.getUserAndGpsInfoByIDsUtcNew(context, isExpire, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                List<CarInfo> carInfos = datalist;
                Iterator<CarInfo> iterator = carInfos.iterator();
                // Only the first car is drawn, and an empty list leaves the map unchanged.
                if (iterator.hasNext()) {
                    CarInfo carInfo = iterator.next();
                    MarkerDataEntity newEntity = CarInfoUtils.getMarkerDataEntityNew(carInfo);
                    iTrackFragView.setCarToMap(newEntity);
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }
}
