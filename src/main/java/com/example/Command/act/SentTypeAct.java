/*
 * Shows the send-type choices for one command and reports the picked one back. setView reads the
 * CommandContent passed under the "commandContent" extra. initView builds its ValueCommand
 * options, stores them in ContentAct.valueCommands and shows them through SendTypeAdapter. A row
 * click marks only that option as chosen, copies it into the CommandContent, broadcasts the object
 * under "commandContent" and closes; the right button broadcasts it without choosing.
 */
package com.example.Command.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.Command.ItemCommandEnum;
import com.example.Command.R;
import com.example.Command.adapter.SendTypeAdapter;
import com.example.Command.bean.CommandContent;
import com.example.Command.bean.ValueCommand;
import com.example.ZhongxingLib.BaseActivity;

import java.util.List;

/**
 *
 * 发送方式
 */
public class  SentTypeAct extends BaseActivity {

    private ListView lv_sent_type;
    private SendTypeAdapter sendTypeAdapter;
    private CommandContent commandContent;

    @Override
    public void setView(Bundle savedInstanceState) {

        baseSetContentView(R.layout.sent_type_act);
        // Must be set before initView runs, because initView reads the title key from this object;
        // a missing extra leaves it null.
        commandContent = (CommandContent)getIntent().getSerializableExtra("commandContent");
    }

    @Override
    public void initView() {

        backBase();
        centerTextBase(commandContent.getNameResKey());
        lv_sent_type = (ListView)findViewById(R.id.lv_sent_type);
        sendTypeAdapter = new SendTypeAdapter(this);
        lv_sent_type.setAdapter(sendTypeAdapter);
        ItemCommandEnum itemCommandEnum = new ItemCommandEnum(this);
        // The same ValueCommand objects sit in this static field and in the adapter's own list, so
        // flags set on click are visible through both.
        ContentAct.valueCommands = itemCommandEnum.getCommandContent(commandContent);
        sendTypeAdapter.addAllCommands(ContentAct.valueCommands);
        lv_sent_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ValueCommand valueCommand = (ValueCommand)sendTypeAdapter.getItem(position);
                if (valueCommand != null){
                    List<ValueCommand> valueCommandList = sendTypeAdapter.getValueCommands();
                    for (ValueCommand vc : valueCommandList) {
                        // Options are matched by id, so rows sharing the clicked id get "1" and
                        // all others "0"; SendTypeAdapter reads this flag to draw its check mark.
                        if (vc.getId() == valueCommand.getId()){
                            vc.setRealValue("1");
                        }else{
                            vc.setRealValue("0");
                        }
                    }
                    // getValueCommands handed back the adapter's live list, so this call mostly
                    // triggers a redraw with the new flags.
                    sendTypeAdapter.upDateCommands(valueCommandList);
                }
                // The option's label key becomes the shown value and its value becomes the real
                // value sent on.
                commandContent.setValue(valueCommand.getNameResKey());
                commandContent.setRealValue(valueCommand.getValue());
                Intent intent = new Intent("commandContent");
                intent.putExtra("commandContent",commandContent);
                sendBroadcast(intent);
                onBack();
            }
        });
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

        Intent intent = new Intent("commandContent");
        intent.putExtra("commandContent", commandContent);
        sendBroadcast(intent);
        onBack();
    }
}
