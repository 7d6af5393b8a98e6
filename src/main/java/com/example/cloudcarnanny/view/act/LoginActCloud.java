/*
 * Login screen with account and password fields, a touch-and-hold eye icon that reveals the
 * password, links to the registration and password-reset screens, and a login button that hands
 * off to LoginCloudPresenter. The activity also serves as the presenter's view: it exposes the
 * trimmed field values, lets the presenter fill the fields, and receives the logged-in User in
 * onSuccess. Both the "login later" back button and a successful login go through onBack, which
 * opens CarLocAct before the base back handling runs.
 */
package com.example.cloudcarnanny.view.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.User;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.LoginCloudPresenter;
import com.example.cloudcarnanny.view.ILoginCloudView;

/**
 * 登陆界面
 * */
@SuppressLint("ClickableViewAccessibility")
public class LoginActCloud extends BaseAct implements View.OnClickListener,ILoginCloudView {
	private EditText etAccount;
	private EditText etPwd;
	private TextView tvForget;
	private TextView tvNewUserReg;
	private ImageView ivEye;
	private Button btnLogin;
	private LoginCloudPresenter loginPresenter;

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.act_login);
		// initView must run before setListener, because the listeners attach to the views looked
		// up there and the fields are still null beforehand.
		initView();
		setListener();
	}

	@Override
	public void initView() {
		backBase();
		// The title-bar back button is relabelled "login later"; pressing it reaches onBack, so
		// skipping login still lands on the car location screen.
		backBase().setText(getString(R.string.str_login_later));
		centerTextBase(getString(R.string.app_name));
		
		etAccount = (EditText) findViewById(R.id.et_account);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		ivEye = (ImageView) findViewById(R.id.iv_eye);
		tvNewUserReg = (TextView) findViewById(R.id.tv_new_user_reg);
		tvForget=(TextView)findViewById(R.id.tv_forget);
		btnLogin=(Button)findViewById(R.id.btn_login);
		tvNewUserReg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void setListener() {
		// The presenter receives this activity in both constructor arguments, which makes it the
		// screen's ILoginCloudView.
		loginPresenter=new LoginCloudPresenter(this,this);
		tvNewUserReg.setOnClickListener(this);
		tvForget.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		// The password shows only while a finger is held on the eye: ACTION_DOWN switches to plain
		// text and ACTION_UP restores masking.
		ivEye.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setHidden(HideReturnsTransformationMethod.getInstance());
						break;
					
					case MotionEvent.ACTION_UP:
						setHidden(PasswordTransformationMethod.getInstance());
						break;
	
					default:
						break;
				}
				// Returning true consumes ACTION_DOWN, and Android only delivers the matching
				// ACTION_UP to a listener that consumed the down event.
				return true;
			}
				
		});
	}
	
	@Override
	public void rightOperation(int flag) {
		
	}
	@Override
	public void onBack() {
		startActivity(new Intent(this, CarLocAct.class));
		super.onBack();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_new_user_reg:
				startActivity(new Intent(this, RegisterCloudAct.class));
				break;
			case R.id.tv_forget:
				startActivity(new Intent(this, ResetPwdCloudAct.class));
				break;
			case R.id.btn_login:
				// The presenter reaches the typed credentials through getUsername and getPwd, and
				// the outcome comes back through onSuccess.
				loginPresenter.Login();
				break;
		}
	}


	@Override
	public String getUsername() {
		// The value is trimmed, so " bob " becomes "bob"; getPwd also trims, which drops leading
		// and trailing spaces from a password.
		return etAccount.getText().toString().trim();
	}

	@Override
	public String getPwd() {
		return etPwd.getText().toString().trim();
	}

	@Override
	public void setUserName(String userName) {
		etAccount.setText(userName);
		
	}

	@Override
	public void setPwd(String pwd) {
		etPwd.setText(pwd);
		
	}

	/**
	 * Success reuses onBack, so a logged-in user goes to CarLocAct exactly as with the "login
	 * later" button.
	 */
	@Override
	public void onSuccess(User user) {
		// 登陆成功后跳转界面
					onBack();
		
	}
	
	/**
	 * 设置输入框密码显示隐藏状态
	 */
	private void setHidden(TransformationMethod instance) {
		etPwd.setTransformationMethod(instance);
		// Forces a redraw so the new masking shows at once.
		etPwd.postInvalidate();
		CharSequence text = etPwd.getText();
		// Changing the transformation method moves the cursor, so it is put back at the end of the
		// text, e.g. at 6 for "secret", and typing continues after the last character.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

}
