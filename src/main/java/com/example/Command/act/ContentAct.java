/*
 * Collects parameter values for one device command, sends it, and polls for the result when the
 * command is a query. initView fills a list with rows that CommandContentEnum builds for the
 * command id. Tapping a row either opens an editor activity or toggles a checkbox selection.
 * Edited rows come back as "commandContent" broadcasts to Rec, which writes the value into the
 * matching row and may add or remove dependent rows. The right button runs rightOperation, which
 * checks and joins the values and sends them; for query commands, handler message 2 then drives up
 * to three result polls through getCommandResults.
 */
package com.example.Command.act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.Command.CommandContentEnum;
import com.example.Command.ItemCommandEnum;
import com.example.Command.R;
import com.example.Command.adapter.CommandContentAdapter;
import com.example.Command.bean.Command;
import com.example.Command.bean.CommandContent;
import com.example.Command.bean.ValueCommand;
import com.example.ZhongxingLib.BaseActivity;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.SendCommandEntity;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetCommandResults;
import com.example.ZhongxingLib.net.api.SendCommands;
import com.example.ZhongxingLib.utils.CarInfoUtils;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.ZhongxingLib.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* 类描述：输入指令参数界面
*/
public class ContentAct extends BaseActivity implements View.OnClickListener{
	private ViewGroup mLayout;
	/**
	 * Public static, so one list is shared by every instance. It is built from the first tapped
	 * row and then reused until onDestroy clears it and sets it to null.
	 */
	public static List<ValueCommand> valueCommands;
	private Rec rec;
	private ListView lvCommandContentList;
	private Command command;
	private CommandContentEnum commandContentEnum;
	
	private CommandContentAdapter commandContentAdapter;
	/*---------SOS号码选择------------*/
	private HashMap<Integer,String> delSosNumMap=new HashMap<Integer,String>();
	@Override
	public void setView(Bundle savedInstanceState) {
		baseSetContentView(R.layout.command_super_layout);
		// initView reads this Command with no null check, so the intent must carry it.
		command = (Command) getIntent().getSerializableExtra("command");
		registerReceiver(this);
	}
	@Override
	public void initView() {
		backBase();
		commandContentEnum = new CommandContentEnum(this);
		centerTextBase(command.getCommandNameRes());
		rightButtonBase().setText(R.string.str_send);
		
		lvCommandContentList = (ListView)findViewById(R.id.lv_command_content_list);
		CarInfo carInfo=CarInfoUtils.getCarInfo(this);
		// Used as the adapter's user name when no CarInfo is stored.
		String username="test";
		if(carInfo!=null){
			username=carInfo.getUser_name();
		}
		commandContentAdapter = new CommandContentAdapter(this,username);
		lvCommandContentList.setAdapter(commandContentAdapter);
		commandContentAdapter.addAllCommands(commandContentEnum.getCommandContents(command.getCommandId()));
		lvCommandContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommandContent commandContent = (CommandContent) commandContentAdapter.getItem(position);
				// Rows with id 0 ignore taps; rightOperation also skips ids 0 and 1 when
				// collecting parameters.
				if(commandContent.getId() != 0){
					Intent intent = null;
					// Id -1 is the send-time row that Rec inserts. It goes to TimeAct along with
					// id 84 and time or date rows, while id 1 or radio rows go to SentTypeAct.
					if(commandContent.getId() == -1 || commandContent.getId() == 84 || commandContent.getViewType().equals("time") || commandContent.getViewType().equals("date")){
						intent = new Intent(ContentAct.this, TimeAct.class);
					}else if(commandContent.getId() == 1 || commandContent.getViewType().equals("radio")){
						intent = new Intent(ContentAct.this, SentTypeAct.class);
					}/**SOS号码选择**/else if(commandContent.getViewType().equals("checkbox")){
						// A checkbox tap flips the selection and hands the same map to the
						// adapter, then returns without starting an activity.
						if(delSosNumMap.containsKey(commandContent.getId())){
							delSosNumMap.remove(commandContent.getId());
						}else{
							delSosNumMap.put(commandContent.getId(),commandContent.getRealValue());
						}
						commandContentAdapter.setDelSosNumMap(delSosNumMap);
						return;
					}
					else{
						intent = new Intent(ContentAct.this, SetValue.class);
					}
					// Built only once from the tapped row, so later taps on other rows keep the
					// first result until onDestroy.
					if(valueCommands == null){
						ItemCommandEnum itemCommandEnum = new ItemCommandEnum(ContentAct.this);
						valueCommands = itemCommandEnum.getCommandContent(commandContent);
					}
					// The editor receives a copy of the row; the edited copy returns through the
					// "commandContent" broadcast handled by Rec.
					intent.putExtra("commandContent", commandContent);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void onBack() {
		finish();
	}
	@Override
	public void rightOperation(int what) {
		// Resets the poll counter so each send gets its own three attempts. The loop below
		// declares its own local i.
		i = 0;
		List<CommandContent> commandContents = commandContentAdapter.getCommandContents();
		String data = "";
		String pwd = "";
		String sendTime = "";
        List<String> params = new ArrayList<String>();
		for(int i=0,length = commandContents.size();i<length;i++){
			CommandContent commandContent = commandContents.get(i);
			// A valueType 1 row is the password and must be filled. Row -1 supplies sendTime,
			// which may be empty; every other row becomes a parameter.
			if(commandContent.getId() != 0 && commandContent.getId() != 1){
				if(commandContent.getValueType() == 1){
					pwd = commandContent.getRealValue();
					if(pwd == null || pwd.length() == 0){
						ToastUtil.showShortToast(this, getString(R.string.str_input_pwd));
						return;
					}
				}else if(commandContent.getId() == -1){
					sendTime = commandContent.getRealValue();
				}else{
					// For command 22, the first parameter row adds every selected value and breaks
					// out of the loop, so later rows are neither checked nor added.
					if(command.getCommandId() == 22)/**SOS号码：发送已选中的号码**/
					{
						if(delSosNumMap.size()==0)
						{
							ToastUtil.showShortToast(this, getString(R.string.str_params_can_not_empty));
							return;
						}
						for(String value1:delSosNumMap.values())
						{
							params.add(value1);
						}
						break;
					}
					// An empty value aborts with a toast and nothing is sent.
					String realValue = commandContent.getRealValue();
					if(realValue == null || realValue.length() == 0){
						ToastUtil.showShortToast(this, getString(R.string.str_params_can_not_empty));
						return;
					}
					params.add(realValue);
				}
			}
		}
		// Example: params ["a","b c"] gives "[a, b c]". Dropping the brackets and removing all
		// spaces gives "a,bc", so spaces inside values are lost too. With no params, data stays
		// "".
		if(params.size()>0){
        // 参数拼接为逗号分隔、无空格的字符串
    	  String tt = Arrays.toString(params.toArray(new String[params.size()]));
          data=tt.subSequence(1, tt.length()-1).toString().trim().replace(" ", "");
		}
		// The device id comes from Utils.getMacId, and password and send time travel as separate
		// fields from data.
		SendCommandEntity sendCommandEntity = new SendCommandEntity(Utils.getMacId(this),command.getCommand_action(), data,pwd,sendTime);
		SendCommands.sendCommands(this, sendCommandEntity, new IRequestDada() {
			@Override
			public void onSuccess(List list) {
				SendCommandEntity entity = (SendCommandEntity) list.get(0);
				String msg = entity.getReturnMsg();
				// The reply is matched against fixed strings; any other string produces no
				// message.
				if(msg.equals("Nonsupport")){
					ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_nonsupport));
				}else if(msg.equals("SEND_OK")){
					// Only query commands poll. The first poll runs 3000 ms later with the entity
					// returned by the send.
					if(command.getCommand_type().equals("query")){
						Message msg1 = new Message();
						msg1.obj = entity;
						msg1.what = 2;
						handler.sendMessageDelayed(msg1, 3000);
					}
					ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_send_ok));
				}else if(msg.equals("USER_LEAVE")){
					ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_user_leave));
				}else if(msg.equals("Fail")){
					ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_com_send_fail));
				}else if(msg.equals("DeviceNot")){
					ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_devicenot));
				}else if(msg.equals("PWD_ERROR")){
					ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_pwd_error));
				}
			}
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				ToastUtil.showShortToast(ContentAct.this, reason);
			}
		});
	}
	
	/**
	 * Receives edited rows and copies value and realValue onto the first row with the same id. Row
	 * 1 then controls a send-time row (-1) at index 2: "0" inserts it if it is missing, and "1"
	 * removes it. For example, [A, B, C] with row 1 set to "0" becomes [A, B, T, C].
	 */
	public class Rec extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			CommandContent commandContent = (CommandContent) intent.getSerializableExtra("commandContent");
			if(commandContent != null){
				List<CommandContent> contents = commandContentAdapter.getCommandContents();
				for (Iterator<CommandContent> iterator = contents.iterator(); iterator.hasNext();) {
					CommandContent commandContent2 = iterator.next();
					if(commandContent2.getId() == commandContent.getId()){
						commandContent2.setValue(commandContent.getValue());
						commandContent2.setRealValue(commandContent.getRealValue());
						break;
					}
				}
				if(contents.size()>2){
					if(commandContent.getId() == 1 && commandContent.getRealValue().equals("0") && contents.get(2).getId() != -1){
						contents.add(2,commandContentEnum.getSendTimeCommandConten(-1));
					}else if(commandContent.getId() == 1 && commandContent.getRealValue().equals("1") && contents.get(2).getId() == -1){
						contents.remove(2);
					}
				}else if(contents.size() == 2 && commandContent.getId() == 1 && commandContent.getRealValue().equals("0")){
					contents.add(2, commandContentEnum.getSendTimeCommandConten(-1));
				}
				// Row 69 controls a trailing row 70: "AQ02" or "AQ04" removes it if it is last,
				// and "AQ01" or "AQ03" appends it if it is absent.
				if(commandContent.getId() == 69){
					if((commandContent.getRealValue().equals("AQ02") || commandContent.getRealValue().equals("AQ04")) && contents.get(contents.size()-1).getId() == 70){
						contents.remove(contents.size()-1);
					}else if((commandContent.getRealValue().equals("AQ01") || commandContent.getRealValue().equals("AQ03")) && contents.get(contents.size()-1).getId() != 70){
						contents.add(contents.size(),commandContentEnum.getSendTimeCommandConten(70));
					}
				}
				// The adapter's own list was changed in place and is passed back so the adapter
				// can refresh.
				commandContentAdapter.updateCommands(contents);
			}
		}
		
	}
	public void registerReceiver(Context context){
		rec = new Rec();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("commandContent");
		// From API 33 a dynamic receiver needs an export flag; RECEIVER_NOT_EXPORTED stops
		// broadcasts from other apps from reaching it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(rec, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(rec, intentFilter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list makes the next screen rebuild it. Removing message 2 stops a
		// pending poll from running after the activity is gone.
		if(valueCommands != null){
			valueCommands.clear();
			valueCommands = null;
		}
		unregisterReceiver(rec);
		handler.removeMessages(2);
	}
	
	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds the
	 * activity. Message 2 counts one attempt and then polls.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				i++;
				SendCommandEntity entity = (SendCommandEntity) msg.obj;
				getCommandResults(entity);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Number of polls for the current send. rightOperation resets it and the handler increments it
	 * before each poll.
	 */
	int i = 0;
	public void getCommandResults(final SendCommandEntity sendCommandEntity){
		GetCommandResults.getCommandResults(this, sendCommandEntity, new IRequestDada() {
			@Override
			public void onSuccess(List list) {
				SendCommandEntity entity = (SendCommandEntity) list.get(0);
				// A true status cancels pending polls and shows the response, or a default text,
				// in a dialog. Otherwise the poll repeats every 3000 ms until i reaches 3, which
				// gives a failure toast. A network failure shows a toast and schedules no further
				// poll.
				if(entity.isStatus()){
					handler.removeMessages(2);
					String msg = entity.getResponseMsg();
					if(Utils.isEmpty(msg)){
						msg = getString(R.string.str_query_was_successful);
					}
					showBlogOptionDialog(ContentAct.this, msg);
				}else{
					if(i == 3){
						handler.removeMessages(2);
						ToastUtil.showShortToast(ContentAct.this, getString(R.string.str_query_failed));
					}else{
						Message msg = new Message();
						msg.obj = sendCommandEntity;
						msg.what = 2;
						handler.sendMessageDelayed(msg, 3000);
					}
				}
			}
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				ToastUtil.showShortToast(ContentAct.this, reason);
			}
		});
	}
	/**
	 * Not cancelable, so the dialog closes only through its positive button.
	 */
	public void showBlogOptionDialog(Context context,String msg) {
		 new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
         .setTitle(context.getString(R.string.xn_tishi))
         .setMessage(msg)
         .setPositiveButton(R.string.home_queding,new DialogInterface.OnClickListener() {  
             @Override  
             public void onClick(DialogInterface dialog, int which) {  
            	 dialog.dismiss();
             }

         })
         .create()  
         .show(); 
	}
}
