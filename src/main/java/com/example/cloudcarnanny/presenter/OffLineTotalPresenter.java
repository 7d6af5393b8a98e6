/*
 * Fetches the offline list for the stored user and hands it to the view. getGpsUserOfflineList
 * reads the user id from XNGlobal and sends it with fixed map-type and language strings. On
 * success the raw result list goes to the view's adapter; on failure the reason is shown as a
 * toast. resume and pause do nothing.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetGpsUserOfflineList;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IOffLineTotalView;

import java.util.List;

public class OffLineTotalPresenter extends Presenter {

	private final Context context;
	private final IOffLineTotalView offLineTotalView;
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void pause() {
		
	}
	
	public OffLineTotalPresenter(Context context, IOffLineTotalView offLineTotalView) {
		this.context = context;
		this.offLineTotalView = offLineTotalView;
	}

	public void getGpsUserOfflineList() {
		// The id is looked up on every call rather than cached in the presenter.
		String id = XNGlobal.getId(context);
		// Both values are fixed here, so every request asks for the same map format and language
		// whatever the device settings.
		String  mapType="BAIDU" ;
		String  Langue="cn" ;
		GetGpsUserOfflineList.getGpsUserOfflineList(context, id, mapType, Langue, new IRequestDada() {
			
			@Override
			public void onSuccess(List result) {
				// The untyped list is passed through unchanged, leaving the view to interpret its
				// elements.
				offLineTotalView.setOffLineDataToAdapter(result);
			}
			
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				sendToastMsg(context, reason);
			}
		});
	}
}
