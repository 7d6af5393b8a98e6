/*
 * Lists the account's offline vehicles. The presenter is created in setView so initView can ask it
 * for the list, and the results come back through setOffLineDataToAdapter.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.OffLineTotalPresenter;
import com.example.cloudcarnanny.view.IOffLineTotalView;
import com.example.cloudcarnanny.view.adapter.OfflineTotalAdapter;

import java.util.List;

/**
 *离线统计
 */
public class OffLineTotalAct extends BaseAct implements IOffLineTotalView{
    private MyApplication application;
    private ListView lv_offline_stop;
    private OfflineTotalAdapter offlineTotalAdapter;
    private OffLineTotalPresenter offLineTotalPresenter;
    private LinearLayout ll_no_data;
    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_offline_stop);
        this.application = (MyApplication) this.getApplication();
        this.application.addActivity(this);
        // Created before initView, which uses it right away.
        this.offLineTotalPresenter=new OffLineTotalPresenter(this,this);
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.str_offline_total));
        this.lv_offline_stop= (ListView) findViewById(R.id.lv_offline_stop);
        this.ll_no_data= (LinearLayout) findViewById(R.id.ll_no_data);
        // The adapter is given the ListView as well as the context.
        this.offlineTotalAdapter=new OfflineTotalAdapter(this,this.lv_offline_stop);
        this.lv_offline_stop.setAdapter(this.offlineTotalAdapter);
        // Loading starts when the view is built; the results come back asynchronously through
        // setOffLineDataToAdapter.
        this.offLineTotalPresenter.getGpsUserOfflineList();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {
        this.application.FinishActivity(this);
    }

    @Override
    public void rightOperation(int flag) {

    }

    @Override
    public void setOffLineDataToAdapter(List<?> list) {
        if(list.size()==0){
            this.ll_no_data.setVisibility(View.VISIBLE);
        }else{
            this.ll_no_data.setVisibility(View.GONE);
        }
        this.offlineTotalAdapter.addAll(list);
    }
}
