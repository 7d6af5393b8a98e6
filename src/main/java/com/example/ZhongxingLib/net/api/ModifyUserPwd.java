/*
 * Changes an ordinary user's password, sending the new and old password plus the stored login's
 * user name as macid. A JSON reply with success true saves the new password into the stored login
 * and calls back with null. A false flag or any parse error ends in onFailure, which forwards to
 * the caller. When no login is stored, no request is made and neither callback runs.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;

import org.json.JSONObject;

/**
 * 
 * @category 普通用户修改密码
 * 
 */
public class ModifyUserPwd {
	/**
	 * Shared by all calls and overwritten by each one; it only supplies the user name for the
	 * request URL.
	 */
	static User user;

	public static void modifyUserPwd(final Context context,
			final String newPsw, String oldPsw, final IRequestDada requestDada) {
		user =LoginUtils.getLastLogin(context);
		
		if(user != null)
		{
			String url = "/GetDateServices.asmx/GetDate?timetick=" + String.valueOf(System.currentTimeMillis())
					+ "&method=modifyUserPwd&pwd=" + Uri.encode(newPsw) + "&oldPwd=" + Uri.encode(oldPsw) + "&macid=" + Uri.encode(user.getUserName());
			CheckMds checkMds = new CheckMds(context);
			checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						boolean success = jsonObject
								.getBoolean("success");
						if (success) {
	
							// This local shadows the static field and re-reads the stored login at
							// reply time.
							User user = LoginUtils.getLastLogin(context);

							user.setPsw(newPsw);

							LoginUtils.saveLogin(context, user);

							requestDada.onSuccess(null);
						} else {
							onFailure(NetworkReasonEnums.RETURNFALSE,
									context.getString(R.string.str_opera_fail));
						}
					} catch (Exception e) {
						onFailure(NetworkReasonEnums.DATA_ERROR,
								context.getString(R.string.str_data_format_error));
						e.printStackTrace();

					}

				}

				@Override
				public void onFailure(NetworkReasonEnums networkReasonEnums,
						String reason) {
					requestDada.onFailure(networkReasonEnums, reason);
				}
			});
		}

	}
}
