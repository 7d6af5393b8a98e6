/*
 * Screen for adding a device by its number. Tapping the button asks AddEquipmentPresenter to call
 * the add API. The presenter reads the number through getEquipmentNum and reports back through
 * onSuccess. onSuccess moves to the UI thread, calls equipment(null) on the presenter and then
 * closes the screen.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.AddEquipmentPresenter;
import com.example.cloudcarnanny.view.IAddEquipmentView;

public class AddEquipmentAct extends BaseAct implements View.OnClickListener,IAddEquipmentView{
    private EditText etEquipmentNum;
    private Button btnAddEquipment;
    private AddEquipmentPresenter addEquipmentPresenter;
    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_add_equipment);
        // The presenter is built in setView, before initView finds the fields, so a tap can reach
        // it only after the layout is set.
        addEquipmentPresenter = new AddEquipmentPresenter(this,this);
    }

    @Override
    public void initView() {
        etEquipmentNum = (EditText) findViewById(R.id.et_equipment_num);
        btnAddEquipment = (Button) findViewById(R.id.btn_add_equipment);
    }

    @Override
    public void setListener() {
        btnAddEquipment.setOnClickListener(this);
    }

    @Override
    public void rightOperation(int flag) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_equipment:
                addEquipmentPresenter.addEquipmentApi();
                break;
        }
    }

    @Override
    public String getEquipmentNum() {
        // Leading and trailing spaces are trimmed, so input made only of spaces becomes an empty
        // string.
        return etEquipmentNum.getText().toString().trim();
    }

    @Override
    public void onSuccess() {
        // runOnUiThread makes the presenter call and onBack run on the UI thread whatever thread
        // reports success.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addEquipmentPresenter.equipment(null);
                onBack();
            }
        });
    }
}
