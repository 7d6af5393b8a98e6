/*
 * Sharing screen that shows a QR code image and a button that opens the share dialog. initView
 * initializes ShareSDK, reads the stored app version record, and loads the QR image from its URL
 * only when both the share link and the QR URL are present. The button passes the app name
 * followed by a share caption to XNGlobal.showShare. The activity registers itself with
 * MyApplication on creation and is removed through FinishActivity on back.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.framework.ShareSDK;

import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * 一键分享
 * */
public class OneKeyShareAct extends BaseAct implements View.OnClickListener{
    private MyApplication application;
    private ImageView imgErWeiMa;
    private Button btnOneKeyShare;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_one_key_share);
        application = (MyApplication) this.getApplication();
        application.addActivity(this);
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.main_yijianfenx));
        imgErWeiMa= (ImageView) findViewById(R.id.img_er_wei_ma);
        btnOneKeyShare=(Button)findViewById(R.id.btn_one_key);
        // ShareSDK is initialized while the screen is built, ahead of any share request from the
        // button.
        ShareSDK.initSDK(this);
        IsLastAppVersion isLastAppVersion = VersionUtils.getIsLastAppVersion(this);
        // If either the share link or the QR URL is empty, no image load is issued and the image
        // view keeps its layout content.
        if(!XNGlobal.isEmpty(isLastAppVersion.getShareLink())&&!XNGlobal.isEmpty(isLastAppVersion.getShareQcode())) {
            // Picasso fetches the image asynchronously and sets it on the view when it arrives.
            Picasso.with(this).load(isLastAppVersion.getShareQcode()).into(imgErWeiMa);
            LruCache lruCache = new LruCache(this);
            lruCache.clear();
        }
    }

    @Override
    public void setListener() {
        btnOneKeyShare.setOnClickListener(this);
    }

    @Override
    public void onBack() {
        application.FinishActivity(this);
    }

    @Override
    public void rightOperation(int flag) {

    }

    @Override
    public void onClick(View v) {
        // The identity check is enough because the share button is the only view using this
        // listener.
        if(v==btnOneKeyShare){
            // The share text is the app name directly followed by the share caption string.
            XNGlobal.showShare(this,false,null,getResources().getString(R.string.app_name)+getResources().getString(R.string.fx_isxiazailab));
        }
    }
}
