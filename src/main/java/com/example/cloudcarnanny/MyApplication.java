/*
 * Sets up the app process and tracks its activities. onCreate initializes the map SDK and Sugar
 * ORM, creates the static activity list, binds XNService and registers a listener for messages
 * pushed over the long connection. It then installs the crash handler and configures ImageLoader.
 * Pushed JSON with info type "1" becomes a status-bar notification plus spoken text for the first
 * alarm entry. Two separate collections hold activities: the static list behind addActivity,
 * FinishActivity and both finishAll methods, and the stack behind putActivity and finishAct.
 */
package com.example.cloudcarnanny;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.example.DXSocketLib.Data;
import com.example.DXSocketLib.NotificationData;
import com.example.DXSocketLib.Util;
import com.example.ZhongxingLib.utils.CrashHandler;
import com.example.cloudcarnanny.enums.AlarmTypeEnum;
import com.example.cloudcarnanny.view.act.AlarmBySortIdAct;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orm.SugarContext;
import com.zg118.service.IXNService;
import com.zg118.service.XNService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MyApplication extends Application {
    /**
     * Stack used only by putActivity and finishAct, independent of the static list below.
     */
    private Stack<Activity> activities = new Stack<Activity>();
    /**
     * Set by callBackRefresh; nothing in this class calls it.
     */
    private Refresh refresh = null;
    /**
     * Created in onCreate, so activities can only register after the application has been created.
     */
    private static List<Activity> activitys;
    /**
     * Only stored and returned by setExit and isExit.
     */
    private boolean isExit;

    @Override
    public void onCreate() {
        super.onCreate();

        SDKInitializer.initialize(this.getApplicationContext());

        //程序入口最开始处
        SugarContext.init(this);

        activitys = new ArrayList<Activity>();

        // BIND_AUTO_CREATE starts the service for this binding if it is not already running; the
        // connection object comes from Util.
        bindService(new Intent(this, XNService.class), Util.getUtil().getConnection(), Context.BIND_AUTO_CREATE);

        // Registers the push listener right after binding.
        getRecvData();

        //获取应用程序实例
        CrashHandler crashHandler = CrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(getApplicationContext());

        // Create global configuration and initialize ImageLoader with this configuration
        initImageLoader(getApplicationContext());
    }

    /**
     * Finishes every non-null tracked activity, then ends the whole process.
     */
    public void finishAll(Context context) {
        for (Activity activity : activitys) {
            if (activity != null)
                activity.finish();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice when setView runs again.
        if (!activitys.contains(activity))
            activitys.add(activity);
    }

    public void finishAll() {
        // The list is not changed inside the loop, so index-based iteration visits every entry
        // once.
        for (int index = 0; index < activitys.size(); index++)
            activitys.get(index).finish();

        // Removing the list's own elements empties it after all finishes have been requested.
        activitys.removeAll(activitys);
    }

    public void FinishActivity(Activity activity) {
        // An activity that was never registered is not finished here.
        if (activitys.contains(activity)) {
            activitys.remove(activity);
            activity.finish();
        }
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean isExit) {
        this.isExit = isExit;
    }

    public void putActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.push(activity);
    }

    public void finishAct() {
        // Finishes stacked activities from the bottom of the stack upward, then empties the stack.
        for (int i = 0; i < activities.size(); i++)
            activities.get(i).finish();

        activities.removeAll(activities);
    }

    /**
     * 发送报警通知
     */
    @SuppressLint("NewApi")
    public void sendNotificationAlarm(String classify, String fullName) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        Intent intent = new Intent(getApplicationContext(), AlarmBySortIdAct.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, which always opens
        // AlarmBySortIdAct.
        PendingIntent contentIndent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Ticker and content text are the name prefix followed by a localized string when
        // AlarmTypeEnum returns a resource id, or by the remarks text when it returns -1, e.g.
        // "Car A:" plus the alarm's content string.
        builder.setContentIntent(contentIndent).setSmallIcon(R.drawable.ic_logo1)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                //通知首次出现在通知栏，带上升动画效果的
                .setTicker(fullName + (AlarmTypeEnum.getName(classify) != -1 ? getApplicationContext().getString(AlarmTypeEnum.getName(classify)) : AlarmTypeEnum.getRemarts(classify)))
                .setContentText(fullName + (AlarmTypeEnum.getContent(classify) != -1 ? getApplicationContext().getString(AlarmTypeEnum.getContent(classify)) : AlarmTypeEnum.getRemarts(classify)));
        Notification notification = builder.build();
        // Speech uses only the alarm content text, without the name prefix.
        XNService.getService().ttsSpeak(AlarmTypeEnum.getContent(classify) != -1 ? getApplicationContext().getString(AlarmTypeEnum.getContent(classify)) : AlarmTypeEnum.getRemarts(classify));
        // Assigning the field replaces any flags the builder set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动消除
        // The fixed id 1 means each new alarm replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1, notification);
    }

    /**
     * 获取长连接信息
     */
    private void getRecvData() {
        XNService.getRecvData(new IXNService() {
            @Override
            public void getRecvData(String tmpStringMessage) {
                Log.e("vivi", "tmpStringMessage--" + tmpStringMessage);
                Gson gson = new Gson();
                Type ntype = new TypeToken<NotificationData>() {
                }.getType();
                // Gson maps the pushed JSON onto NotificationData; a null result returns early
                // below.
                NotificationData notificationData = gson.fromJson(tmpStringMessage, ntype);
                if (notificationData == null || notificationData == null) return;

                // Only info type "1" (server push) produces a notification; other types are logged
                // and dropped.
                if (notificationData.getInfoType().equals("1")) {//服务器主动推送消息，为1
                    ArrayList<Data> datas = notificationData.getDatas();
                    if (datas == null || datas.size() == 0)
                        return;
                    // Only the first Data entry is used, even when the message carries several.
                    Data data = datas.get(0);
                    String classify = data.getClassify();
                    String fullName = data.fullName;
                    // An empty name gives an empty prefix, otherwise "name:" so the text reads
                    // "name:alarm text".
                    sendNotificationAlarm(classify, TextUtils.isEmpty(fullName) ? "" : fullName + ":");
                }
            }
        });
    }

    public void callBackRefresh(Refresh callBack) {
        this.refresh = callBack;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes Sugar ORM, which was opened in onCreate.
        SugarContext.terminate();
    }

    public void initImageLoader(Context context) {
        // Priority 5 - 2 = 3, below normal; LIFO makes the most recently requested images load
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2) //设置当前线程的优先级 Thread.NORM_PRIORITY=5 线程优先级从1~10递增
                .denyCacheImageMultipleSizesInMemory() // 拒绝缓存多个图片
                .discCacheFileNameGenerator(new Md5FileNameGenerator()) // 默认的Cache文件名转换为Md5格式
                .tasksProcessingOrder(QueueProcessingType.LIFO) //设置图片下载与显示的工作队列的显示的展示顺序
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Callback type stored by callBackRefresh.
     */
    public interface Refresh {
        void refresh();
    }
}
