/*
 * Minimal screen on the library BaseActivity that only inflates item_number_refresh; its other
 * hooks are empty, and it skips BaseAct's registration and version check.
 */
package com.example.cloudcarnanny;

import android.os.Bundle;

import com.example.ZhongxingLib.BaseActivity;

public class TestAct extends com.example.ZhongxingLib.BaseActivity {
    @Override
    public void setView(Bundle savedInstanceState) {
        baseSetContentView(R.layout.item_number_refresh);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void rightOperation(int flag) {

    }
}
