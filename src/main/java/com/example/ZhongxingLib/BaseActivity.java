/*
 * Base Activity that inflates a shared title bar and content area, then lets subclasses fill the
 * content and opt into title widgets. Each helper shows a widget and routes its clicks to onBack
 * or rightOperation; widgets stay as the layout declares them until a helper is called.
 * switchContent keeps one fragment shown at a time by hiding the last one it showed.
 */
package com.example.ZhongxingLib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 所有 Activity 的基类：act_base 的标题栏 + 内容区
 * onCreate 依次调用 setView、initView、setListener
 */
public abstract class BaseActivity extends Activity {

    private View top;
    private Button btnBack;
    private TextView tvTitle;
    private RadioGroup rgGroup;
    private Button btnRefreshTime;
    private Button btnRight;
    private View llRightGroup;
    private ViewGroup content;
    private Fragment mContent;

    public abstract void setView(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void setListener();

    public abstract void onBack();

    public abstract void rightOperation(int flag);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before setView, so that baseSetContentView, called from setView,
        // already has the content container.
        setContentView(R.layout.act_base);
        top = findViewById(R.id.top);
        btnBack = (Button) findViewById(R.id.btn_back_title);
        tvTitle = (TextView) findViewById(R.id.tv_title_function);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        btnRefreshTime = (Button) findViewById(R.id.btn_refresh_time);
        btnRight = (Button) findViewById(R.id.btn_save);
        llRightGroup = findViewById(R.id.ll_right_group);
        content = (ViewGroup) findViewById(R.id.base_other_bottom);
        // Order matters: setView builds the page, initView then finds its views, and setListener
        // wires them.
        setView(savedInstanceState);
        initView();
        setListener();
    }

    /**
     * 把页面布局放进标题栏下的内容区
     */
    public View baseSetContentView(int layoutResId) {
        // Inflating with the container as parent but attachToRoot false gives the page the
        // container's layout params; addView then attaches it once.
        View view = getLayoutInflater().inflate(layoutResId, content, false);
        content.addView(view);
        return view;
    }

    public View getTopView() {
        return top;
    }

    /**
     * 左边的返回按钮，点击调用 onBack()
     */
    public Button backBase() {
        btnBack.setVisibility(View.VISIBLE);
        // Each call replaces the previous listener, so calling this twice is harmless.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        return btnBack;
    }

    public void centerTextBase(String title) {
        tvTitle.setText(title);
    }

    /**
     * 右边的按钮，点击调用 rightOperation(0)
     */
    public Button rightButtonBase() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain right button always passes flag 0, while rightRefresh passes its own
                // flag, so subclasses tell the two apart by value.
                rightOperation(0);
            }
        });
        return btnRight;
    }

    /**
     * 右边的刷新/时间按钮，点击调用 rightOperation(flag)
     *
     * @param visibility View.VISIBLE 等
     */
    public Button rightRefresh(int visibility, final int flag) {
        // Visibility is the caller's choice, so this can also hide the button while keeping its
        // listener.
        btnRefreshTime.setVisibility(visibility);
        btnRefreshTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightOperation(flag);
            }
        });
        return btnRefreshTime;
    }

    /**
     * 标题处的两个选项（rb_one、rb_other）
     */
    public RadioGroup centerRadioGroup(String title) {
        centerTextBase(title);
        rgGroup.setVisibility(View.VISIBLE);
        return rgGroup;
    }

    /**
     * 右边的图标组（iv_chart、iv_alarm、iv_refresh、iv_car_list）
     */
    public View llRightGroup() {
        llRightGroup.setVisibility(View.VISIBLE);
        return llRightGroup;
    }

    /**
     * 在 containerViewId 里显示 fragment，隐藏之前显示的
     */
    public void switchContent(int containerViewId, Fragment fragment) {
        // A null fragment, or the one already shown, changes nothing, which avoids adding the same
        // fragment twice.
        if (fragment == null || fragment == mContent) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mContent != null) {
            transaction.hide(mContent);
        }
        // A fragment that is already added is only shown and keeps its state; a new one is added
        // to containerViewId.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment);
        }
        transaction.commit();
        // mContent records what is shown so the next switch can hide it, whichever container it
        // sits in.
        mContent = fragment;
    }

    public void goToActivity(Activity from, Class<?> to, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass overrides any component already in a passed intent while keeping its extras;
        // the activity is started from from, not from this one.
        intent.setClass(from, to);
        from.startActivity(intent);
    }
}
