/*
 * Hosts several fragments inside R.id.fl_root and switches between them from a bottom RadioGroup,
 * with the launching intent's "chooseFlag" choosing which fragment appears first. The four tabs
 * show the info, parts query, information and cloud settings fragments and change the title, while
 * flags 1 and 2 show the track or playback fragment plus a right-side button whose presses come
 * back through rightOperation. Back handling has two layers: onKeyDown lets the parts query or
 * information fragment consume the key, then needs a second press within two seconds to finish,
 * and onBackPressed asks the fragment registered through setSelectedFragment before popping the
 * back stack. Two static helpers build filtered bitmaps and checked-state selectors.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.view.fragment.BackHandledInterface;
import com.example.cloudcarnanny.view.fragment.BaseFragment;
import com.example.cloudcarnanny.view.fragment.FragmentUtils;
import com.example.cloudcarnanny.view.fragment.InfoFrag;
import com.example.cloudcarnanny.view.fragment.InformationFrag;
import com.example.cloudcarnanny.view.fragment.PartsQueryFrag;
import com.example.cloudcarnanny.view.fragment.PlayBackFrag;
import com.example.cloudcarnanny.view.fragment.SettingCloudFrag;
import com.example.cloudcarnanny.view.fragment.SettingFrag;
import com.example.cloudcarnanny.view.fragment.TrackFrag;

public class CarLocAct extends BaseAct implements BackHandledInterface{

    private MyApplication application;
    /********************************初始化控件部分*************************************/
    private RadioGroup rg_root;

    private RadioButton rb_info,rb_track,rb_playback,rb_setting;

    private Button rightButton;

    /**
     * Initial screen from the intent: 0 info, 1 track, 2 playback, 3 settings; any other value
     * switches in no fragment.
     */
    private int chooseFlag = 0;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    /**
     * All are created in setView before initView switches one in; the tab listener recreates any
     * that is null.
     */
    public BaseFragment infoFrag,partsQueryFrag,trackFrag,playBackFrag,informationFrag,settingFrag,settingCloudFrag;

    /**
     * Set through setSelectedFragment; onBackPressed asks it first.
     */
    private BaseFragment baseFragment;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        /********************************
         * activity设置view
         *******************************/
        baseSetContentView(R.layout.act_root_info);

        application = (MyApplication) getApplication();
        application.addActivity(this);
        chooseFlag = getIntent().getIntExtra("chooseFlag",0);

        infoFrag=new InfoFrag();
        partsQueryFrag = new PartsQueryFrag();
        informationFrag = new InformationFrag();
        settingFrag = new SettingFrag();
        settingCloudFrag = new SettingCloudFrag();
        trackFrag = new TrackFrag();
        playBackFrag = new PlayBackFrag();


    }

    @Override
    public void initView() {
        /********************************
         * 初始化
         *******************************/
        backBase().setVisibility(View.GONE);
        rg_root = (RadioGroup) findViewById(R.id.rg_root);
        rg_root.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_info = (RadioButton)findViewById(R.id.rb_info);
        rb_track = (RadioButton)findViewById(R.id.rb_track);
        rb_playback = (RadioButton)findViewById(R.id.rb_playback);
        rb_setting = (RadioButton)findViewById(R.id.rb_setting);

        Drawable drawable_my_equipment = getResources().getDrawable(R.drawable.selector_rb_my_equipment_state_checked);
        // setCompoundDrawables draws with the bounds already on the drawable, so each icon gets an
        // explicit 50 by 50 box; with empty bounds nothing would show.
        drawable_my_equipment.setBounds(0, 0, 50, 50);
        rb_info.setCompoundDrawables(null, drawable_my_equipment, null, null);
        Drawable drawable_parts_query = getResources().getDrawable(R.drawable.selector_rb_parts_query_state_checked);
        drawable_parts_query.setBounds(0, 0, 50, 50);
        rb_track.setCompoundDrawables(null, drawable_parts_query, null, null);
        Drawable drawable_cool_info = getResources().getDrawable(R.drawable.selector_rb_cool_info_state_checked);
        drawable_cool_info.setBounds(0, 0, 50, 50);
        rb_playback.setCompoundDrawables(null, drawable_cool_info, null, null);
        Drawable drawable_personal_center = getResources().getDrawable(R.drawable.selector_rb_personal_center_state_checked);
        drawable_personal_center.setBounds(0, 0, 50, 50);
        rb_setting.setCompoundDrawables(null, drawable_personal_center, null, null);

        // Only the flag 0 branch checks a tab, and doing so fires the listener, which sets the
        // title and switches to infoFrag again; for 1, 2 and 3 no tab starts checked and the
        // listener waits for the user.
        if(chooseFlag == 0) {
            switchContent(R.id.fl_root, infoFrag);
            rb_info.setChecked(true);
            rightButtonBase().setText(getString(R.string.str_up_car_info));
        }else if(chooseFlag == 1){
            switchContent(R.id.fl_root, trackFrag);
            // rightButton is stored only here and for flag 2, and showRefreshTime writes to it, so
            // that method needs chooseFlag 1 or 2.
            rightButton = rightRefresh(View.VISIBLE, 1);
        }else if(chooseFlag == 2){
            switchContent(R.id.fl_root, playBackFrag);
            rightButton = rightRefresh(View.VISIBLE, 2);
        } else if(chooseFlag == 3){
            switchContent(R.id.fl_root, settingFrag);
        }

    }

    @Override
    public void setListener() {
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each branch sets the title and shows one fragment; the rb_track tab shows
            // partsQueryFrag and rb_playback shows informationFrag, not the track or playback
            // fragments.
            if(checkedId == R.id.rb_info){
                centerTextBase(getString(R.string.app_name));
                if(infoFrag == null){
                    infoFrag = new InfoFrag();
                }

                switchContent(R.id.fl_root,infoFrag);
            }else if(checkedId == R.id.rb_track){
                centerTextBase(getString(R.string.str_parts_query));
                if(partsQueryFrag == null){
                partsQueryFrag = new PartsQueryFrag();
            }
                switchContent(R.id.fl_root,partsQueryFrag);
            }else if(checkedId == R.id.rb_playback){
            centerTextBase(getString(R.string.str_cool_info));
            if(informationFrag == null){
                informationFrag = new InformationFrag();
            }
            switchContent(R.id.fl_root,informationFrag);
            }else if(checkedId == R.id.rb_setting){
                centerTextBase(getString(R.string.str_personal_center));
                if(settingCloudFrag == null){
                    settingCloudFrag = new SettingCloudFrag();
                }
                switchContent(R.id.fl_root,settingCloudFrag);
            }
        }
    };


    @Override
    public void onBack() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN){
            // 是否处理下返回键
            if(rb_track.isChecked()){
                boolean isKeyDown =((FragmentUtils) partsQueryFrag).onKeyDown();
                if(isKeyDown)
                    return true;
            }
            if(rb_playback.isChecked()){
                boolean isKeyDown =((FragmentUtils)informationFrag).onKeyDown();
                if(isKeyDown)
                    return true;
            }
            // Double press to exit: a press at 10000 ms with exitTime 0 differs by more than 2000,
            // so it toasts and stores 10000; a second press at 11500 differs by 1500 and finishes,
            // while one at 12500 would differ by 2500 and toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.exit_tip),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void rightOperation(int flag) {
        // Flags 1 and 2 match those given to rightRefresh in initView, and each casts the stored
        // fragment to its concrete type; flag 0 opens ModifyCarInfoAct with an empty intent.
        if(flag == 0){
            Intent intent = new Intent();
            goToActivity(this, ModifyCarInfoAct.class, intent);
        }else if(flag == 1){
            ((TrackFrag)trackFrag).initRefreshTime();
        }else if(flag == 2){
            ((PlayBackFrag)playBackFrag).initSelectTimeDialog();
        }

    }

    //设置顶部实时刷新时间
    public void showRefreshTime( String time ){
        rightButton.setText(time);
    }


    /**
     * 把图片变成灰色的
     * @param bitmap 需要修改的图片
     * @return 新的图片
     */

    public static final Bitmap grey(boolean isCheck,Bitmap bitmap) {
        int width, height;

        height = bitmap.getHeight();
        width = bitmap.getWidth();

        // The copy has the source's width and height but is ARGB_4444, so each channel keeps only
        // 4 bits.
        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 gives greyscale; when isCheck is true the whole matrix is replaced, so
        // output red and blue become 0 while green and alpha copy the input, with no offsets.
        colorMatrix.setSaturation(0);
        if (isCheck) {
            final float[] finalMatrix = {

                    0, 0, 0, 0, 0,

                    0, 1, 0, 0, 0,

                    0, 0, 0, 0, 0,

                    0, 0, 0, 1, 0,};
            colorMatrix.set(finalMatrix);
        }
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
                colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        // Drawn at the origin through the filter onto the new bitmap, so the source bitmap is left
        // unchanged.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return faceIconGreyBitmap;
    }
    public static StateListDrawable newSelector(Context context, Bitmap idNormal, Bitmap idPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable drawableNormal = new BitmapDrawable(idNormal);
        Drawable drawablePressed = new BitmapDrawable(idPressed);
        // The first entry whose states all match wins: checked and enabled shows idNormal,
        // unchecked and focused shows idPressed, and any other state matches neither because no
        // default entry is added.
        bg.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, drawableNormal);
        bg.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_focused}, drawablePressed);
        return bg;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setSelectedFragment(BaseFragment baseFragment) {
        // Fragments call this to register themselves; each call replaces the earlier one.
        this.baseFragment = baseFragment;
    }

    @Override
    public void onBackPressed() {
        // A registered fragment returning true consumes back; otherwise an empty back stack leaves
        // through the default handling and a non-empty one pops its top entry.
        if (baseFragment == null || !baseFragment.onBackPressed()) {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                int flag = getFragmentManager().getBackStackEntryCount();
                if(flag == 1){
                }
                getFragmentManager().popBackStack();

            }
        }
    }
}
