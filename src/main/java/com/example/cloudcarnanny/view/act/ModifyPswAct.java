/*
 * Change-password screen with fields for the old password, the new password and its confirmation,
 * plus a confirm button in the title bar. rightOperation validates the input, stores the old and
 * new values in fields, and only then calls ModifyPwdPresenter.modify; the presenter reads those
 * values back through getOldPwd and getNewPwd. After a successful change, clearEt shows a toast
 * and empties all three fields. The activity registers itself with MyApplication when created and
 * leaves through FinishActivity on back.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.BaiduMap.utils.ConsUtils;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.ModifyPwdPresenter;
import com.example.cloudcarnanny.view.IModifyPwdView;

/**
 * 描述：修改密码
 */
public class ModifyPswAct extends BaseAct implements IModifyPwdView {
    private EditText et_old_psw, et_new_psw, et_re_psw;
    /**
     * Cached when validation runs, so the getters return exactly the values that were checked, not
     * later edits.
     */
    private String etNewPsw;
    private String oldPwd;
    private MyApplication application;
    private ModifyPwdPresenter modifyPwdPresenter;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_modify_psw);
        this.application = (MyApplication) this.getApplication();
        this.application.addActivity(this);
    }

    @Override
    public void initView() {

        backBase();
        centerTextBase(getString(R.string.main_xiugaimima));
        Button rightButtonBase = rightButtonBase();
        rightButtonBase.setText(getString(R.string.home_queding));
        this.et_old_psw = (EditText) findViewById(R.id.et_old_psw);
        this.et_new_psw = (EditText) findViewById(R.id.et_new_psw);
        this.et_re_psw = (EditText) findViewById(R.id.et_re_psw);
        this.modifyPwdPresenter = new ModifyPwdPresenter(this, this);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onBack() {
        // Back does not call the base onBack; it closes the screen through the application's
        // activity list.
        this.application.FinishActivity(this);
    }

    @Override
    public void rightOperation(int flag) {
        // Every input is trimmed, so a field holding only spaces counts as empty.
        this.oldPwd = this.et_old_psw.getText().toString().trim();
        this.etNewPsw = this.et_new_psw.getText().toString().trim();
        String etRePsw = this.et_re_psw.getText().toString().trim();
        // Checks run in this order: old empty, new empty, confirm empty, confirm differs, new
        // equals old; the first failure shows a toast and stops, e.g. old "a", new "b", confirm
        // "c" stops at the mismatch.
        if (this.oldPwd.length() <= 0) {
            ConsUtils.showToast(this, 0, ConsUtils.getString(this, R.string.up_old));
            return;
        }
        if (this.etNewPsw.length() <= 0) {
            ConsUtils.showToast(this, 0, ConsUtils.getString(this, R.string.up_new));
            return;
        }
        if (etRePsw.length() <= 0) {
            ConsUtils.showToast(this, 0, ConsUtils.getString(this, R.string.up_agin));
            return;
        }
        if (!etRePsw.equals(this.etNewPsw)) {
            ConsUtils.showToast(this, 0, ConsUtils.getString(this, R.string.reg_pwdisno1));
            return;
        }
        // Old "abc" with new and confirm both "abc" passes every earlier check and is stopped
        // here.
        if (this.oldPwd.equals(this.etNewPsw)) {
            ConsUtils.showToast(this, 0, ConsUtils.getString(this, R.string.reg_tow_psw_same));
            return;
        }
        // Reached only when all five checks pass.
        this.modifyPwdPresenter.modify();

    }

    @Override
    public String getOldPwd() {
        // Returns null until rightOperation has run once.
        return this.oldPwd;
    }

    @Override
    public String getNewPwd() {
        return this.etNewPsw;
    }

    @Override
    public void clearEt() {
        // Emptying the fields means a second submit stops at the empty-old-password check.
        ToastUtil.showShortToast(ModifyPswAct.this, getString(R.string.up_success));
        this.et_old_psw.getText().clear();
        this.et_new_psw.getText().clear();
        this.et_re_psw.getText().clear();
    }
}
