/*
 * Sends a password change taken from the view and reports the outcome back to it. modify() reads
 * the new and old passwords, then on success clears the view's input fields, or on failure shows
 * the reason as a toast; resume and pause do nothing.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.ModifyEnterprisePwd;
import com.example.cloudcarnanny.view.IModifyPwdView;

import java.util.List;

public class ModifyPwdPresenter extends Presenter {

	private final Context context;
	private final IModifyPwdView modifyPwdView;
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void pause() {
		
	}
	
	public ModifyPwdPresenter(Context context, IModifyPwdView modifyPwdView) {
		this.context = context;
		this.modifyPwdView = modifyPwdView;
	}

	public void modify() {
		// Both values are read from the view at call time, so they reflect whatever is typed when
		// modify() runs.
		ModifyEnterprisePwd.modifyEnterprisePwd(context, modifyPwdView.getNewPwd(), modifyPwdView.getOldPwd(), new IRequestDada() {
			
			@Override
			public void onSuccess(List result) {
				// Fields are cleared only on success, so after a failure the typed values stay for
				// a retry.
				modifyPwdView.clearEt();
			}
			
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				sendToastMsg(context, reason);
			}
		});
	}
}
