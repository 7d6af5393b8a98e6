/*
 * Logs in again with the last stored user and reports the refreshed user to the caller. reLogin
 * loads that user into the static field Login.user, builds the loginSystem URL and sends it
 * through CheckMds. When the reply succeeds it stores the returned id and mds, saves the login
 * state, starts the push login, and syncs the local User record matched by service URL and user
 * name. LoginPushTask repeats the saving and syncing steps on a background thread using the same
 * static field, so that field must be set before the task runs.
 */
package com.example.ZhongxingLib.net.apicommon;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.example.DXSocketLib.Push;
import com.example.DXSocketLib.Util;
import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe: 登录
 */
public class Login {

	/**
	 * Shared by reLogin and LoginPushTask. Each reLogin call overwrites it, and it is null when no
	 * previous login is stored.
	 */
	static User user;

	/**
	 * 重新尝试登录、前提是有登陆过
	 */
	public static void reLogin(final Context context, final IRequestDada requestDada) {
		Login.user = LoginUtils.getLastLogin(context);
		// When no previous login is stored, nothing is sent and neither callback is called.
		if (Login.user != null) {
			// For example, server prefix "abc" and user name "tom" give the push id "V4.abc.tom".
			String pushid = "V4." + user.getServerPrefix() + "." + user.getUserName();
			// The service URL is joined directly to "GetDateServices.asmx", so it must end with
			// "/". The user name, password and push id are Uri-encoded. timetick adds the current
			// time in milliseconds, so each request URL differs.
			String url = user.getServiceUrl() + "GetDateServices.asmx/loginSystem"
					+ "?LoginName=" + Uri.encode(user.getUserName())
					+ "&LoginPassword=" + Uri.encode(user.getPsw())
					+ "&LoginType=" + user.getLoginType()
					+ "&language=cn"
					+ "&ISMD5=0" + "&timeZone=8" + "&apply=APP"
					+ "&loginUrl=" + user.getServiceUrl()
					+ "&timetick=" + String.valueOf(System.currentTimeMillis())
					+ "&PushID=" + Uri.encode(pushid);

			CheckMds check = new CheckMds(context);
			check.checkMds(url, false, false, false, new ICheckMds.NullCheckMds() {
				@Override
				public void onSuccess(String data) {
					try {
						JSONObject obj = new JSONObject(data);
						boolean success = obj.getBoolean("success");
						if (success) {
							// getString throws if "mds" or "id" is missing, so such a reply
							// becomes a DATA_ERROR failure through the catch block.
							String mds = obj.getString("mds");
							String id = obj.getString("id");
							user.setUserId(id);
							user.setMds(mds);
							List<User> beanList = new ArrayList<User>();

							Push mPush = new Push(user.getServerPrefix(), user.getUserName(), user.getPsw());
							// The login is saved and the logged-out flag cleared before the push
							// login starts.
							LoginUtils.saveLogin(context, user);
							LoginUtils.setLogout(context, false);
							Util.getUtil().UserLogin(mPush);//重新尝试连接，先执行
							
							// Looks up an existing local record with the same service URL and user
							// name.
							List<User> list = User.find(User.class, "serviceUrl = ? and userName = ? ", user.getServiceUrl(), user.getUserName());
							// With no match, a new record is written only when the user's saved
							// flag is set.
							if (list.size() == 0) {
								if (user.isSaved()) {
									user.save();
								}
							} else {
								// Only the first match is updated. Every field is copied over,
								// then the record is saved if the saved flag is set and deleted
								// otherwise.
								User user2 = list.get(0);
								user2.setUserId(user.getUserId());
								user2.setMds(user.getMds());
								user2.setPsw(user.getPsw());
								user2.setServiceName(user.getServiceName());
								user2.setServiceUrl(user.getServiceUrl());
								user2.setUserName(user.getUserName());
								user2.setServerPrefix(user.getServerPrefix());
								user2.setSaved(user.isSaved());
								user2.setAuto(user.isAuto());
								if (user2.isSaved()) {
									user2.save();
								} else {
									user2.delete();
								}
							}
							// The caller receives a list holding exactly one user, the refreshed
							// one.
							beanList.add(user);
							requestDada.onSuccess(beanList);
						}else {
							// The password-error text is searched for anywhere in the raw reply,
							// not in a particular field.
							if (data.contains(context.getString(R.string.userName_psw_erro))) {
								onFailure(NetworkReasonEnums.PWDERR, context.getString(R.string.userName_psw_erro));
							}else {
								// If "errorCode" is missing, getString throws and the failure
								// becomes DATA_ERROR instead.
								String errorCode = obj.getString("errorCode");
								onFailure(NetworkReasonEnums.RETURNFALSE, TranslateErrorCode.translateErrorCode(context, errorCode));
							}
						}
					} catch (Exception e) {
						onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(NetworkReasonEnums reason, String info) {
					requestDada.onFailure(reason, info);
				}
			});
		}
	}

	public static class LoginPushTask extends AsyncTask<Void, Void, String> {

		private Context context = null;

		public LoginPushTask(Context contextN) {
			context = contextN;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Reads the static Login.user, which must be non-null here or this line throws.
			Push mPush = new Push(Login.user.getServerPrefix(), Login.user.getUserName(), Login.user.getPsw());
			LoginUtils.saveLogin(context, Login.user);
			LoginUtils.setLogout(context, false);
			Util.getUtil().UserLogin(mPush);//重新尝试连接，先执行

			// Uses the same match-then-save-or-delete logic as in reLogin.
			List<User> list = User.find(User.class, "serviceUrl = ? and userName = ? ", Login.user.getServiceUrl(), Login.user.getUserName());
			if (list.size() == 0) {
				if (Login.user.isSaved()) {
					Login.user.save();
				}
			} else {
				User user2 = list.get(0);
				user2.setUserId(Login.user.getUserId());
				user2.setMds(Login.user.getMds());
				user2.setPsw(Login.user.getPsw());
				user2.setServiceName(Login.user.getServiceName());
				user2.setServiceUrl(Login.user.getServiceUrl());
				user2.setUserName(Login.user.getUserName());
				user2.setServerPrefix(Login.user.getServerPrefix());
				user2.setSaved(Login.user.isSaved());
				user2.setAuto(Login.user.isAuto());
				if (user2.isSaved()) {
					user2.save();
				} else {
					user2.delete();
				}
			}

			// The result is always empty and onPostExecute ignores it.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}
}
