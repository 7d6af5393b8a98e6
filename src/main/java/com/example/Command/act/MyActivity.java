/*
 * Shows a tappable list of commands loaded from the network and opens ContentAct for the chosen
 * one. setView builds the adapter and a CommandEnum, then starts the request. CommandEnum receives
 * this activity as its ICommandView and gets the download URL from the stored version info. On
 * success the returned tree list goes to commandEnum.getCommands, and setCommands fills the
 * adapter on the UI thread. On failure the error message is shown as a toast.
 */
package com.example.Command.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.Command.CommandEnum;
import com.example.Command.ICommandView;
import com.example.Command.R;
import com.example.Command.adapter.CommandAdapter;
import com.example.Command.bean.Command;
import com.example.ZhongxingLib.BaseActivity;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.entity.JsonTreeByUserType;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetJsonTreeByUserType;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.ZhongxingLib.utils.VersionUtils;

import java.util.List;

public class MyActivity extends BaseActivity implements ICommandView {

    private ListView lvComandList;
    private CommandAdapter commandAdapter;
    private CommandEnum commandEnum;
    private CarInfo carInfo;

    @Override
    public void setView(Bundle savedInstanceState) {

        baseSetContentView(R.layout.main_command);
        lvComandList = (ListView)findViewById(R.id.lv_command_list);
        commandAdapter = new CommandAdapter(this);
        // An empty string is the fallback when no stored version info exists, so CommandEnum
        // always receives a non-null URL.
        String downloadUrl = "";
        IsLastAppVersion isLastAppVersion = VersionUtils.getIsLastAppVersion(this);
        if (isLastAppVersion != null){
            downloadUrl = isLastAppVersion.getCommand_downloadUrl();
        }
        // This must be built before getCommands runs at the end of setView, because the success
        // callback uses it.
        commandEnum = new CommandEnum(this, this,downloadUrl);
        lvComandList.setAdapter(commandAdapter);
        lvComandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item travels under the key "command". putExtra accepts it only
                // because Command is Serializable or Parcelable.
                Command command = (Command)commandAdapter.getItem(position);
                Intent intent = new Intent(MyActivity.this, ContentAct.class);
                intent.putExtra("command", command);
                startActivity(intent);
            }
        });
        // The request starts after the adapter is attached, so results land in the visible list.
        getCommands();
    }

    @Override
    public void initView() {

        backBase();
        centerTextBase(getString(R.string.str_send_com_title));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {

        finish();
    }

    @Override
    public void rightOperation(int resultCode) {

    }

    /**
     * 获取命令
     */
    private void getCommands(){

        GetJsonTreeByUserType.getJsonTreeByUserType(this, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // This is an unchecked assignment from a raw list. Its elements are assumed to be
                // JsonTreeByUserType.
                List<JsonTreeByUserType> jsonTreeByUserTypes = data;
                commandEnum.getCommands(jsonTreeByUserTypes);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String errorMsg) {
                // On failure the list stays empty and only the message is shown.
                ToastUtil.showShortToast(MyActivity.this, errorMsg);
            }
        });
    }

    @Override
    public <T> void setCommands(final List<T> commands) {

        // Adapter changes must happen on the UI thread. runOnUiThread runs the task at once when
        // already there and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast is unchecked. The elements must be Command for the cast in the click
                // handler to hold.
                commandAdapter.addAllCommands((List<Command>)commands);
            }
        });
    }
}
