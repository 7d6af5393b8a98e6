/*
 * Base presenter for screens that let the user pick a server from a drop-down list.
 * initSelectServicePop must run before showAsDropDown, because it creates the popup, list and
 * adapter that method uses. The server list is fetched the first time the popup opens with an
 * empty adapter. Tapping a row hands that Services item to the subclass through setServices and
 * closes the popup. Subclasses provide the Context through getContext.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ZhongxingLib.entity.Services;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetServiceLists;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.view.adapter.ServiceAdapter;

import java.util.List;

public abstract class LoginAndRegServicePresenter extends Presenter {


    abstract Context getContext();
    /**
     * Receives the row the user tapped; the subclass decides where the chosen server is stored.
     */
    abstract void setServices(Services services);

    private ListView serviceListView;


    private ServiceAdapter serviceAdapter;
    private PopupWindow servicePop;

    /**
     * 初始化操作
     */
    protected void initSelectServicePop() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_service_login_act, null);
        servicePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        servicePop.setFocusable(true);
        // An empty bitmap drawable is still a non-null background, which lets PopupWindow close on
        // an outside touch on older Android versions.
        servicePop.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));
        serviceListView = (ListView) contentView.findViewById(R.id.listView_select_service);
        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // serviceAdapter is only assigned further down, but this is fine because the
                // listener runs only when a row is tapped, after setup has finished.
                Services services = serviceAdapter.getItem(position);
                setServices(services);
                servicePop.dismiss();
            }
        });

        serviceAdapter = new ServiceAdapter(getContext());
        serviceListView.setAdapter(serviceAdapter);


    }

    public void showAsDropDown(View view) {
        servicePop.showAsDropDown(view);
        // The list is requested only while the adapter is empty, so later openings reuse a loaded
        // list; after a failed load, the next opening tries again.
        if (serviceAdapter.getCount() == 0) {
            getServiceList();
        }
    }


    public void getServiceList() {
        GetServiceLists.getServiceLists(getContext(), new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                List<Services> services = (List<Services>) t;
                // Results are appended, so calling getServiceList directly while items are already
                // shown adds them a second time.
                serviceAdapter.addAll(services);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(getContext(), resultMsg);
            }
        });
    }
}
