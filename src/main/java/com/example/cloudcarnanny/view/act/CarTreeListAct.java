/*
 * Lets the user pick a vehicle: a customer tree sits in a sliding panel above a grouped device
 * list. Tapping a tree row stores its id through XNGlobal, asks the presenter for that customer's
 * devices and, when needed, for the row's child customers. The presenter answers through
 * renderTreeList and renderGroupList. The static fields mDatas, node, isRequest and position
 * belong to the class, not to one instance, so a reopened screen gets back the loaded tree and the
 * last selection; setView resets them only when position is 0. Choosing a usable car stores its
 * sim id, broadcasts its marker data under the action "markerDataEntity" and closes the screen.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.bean.EasingType;
import com.example.ZhongxingLib.bean.ElasticInterpolator;
import com.example.ZhongxingLib.bean.Node;
import com.example.ZhongxingLib.bean.TreeListViewAdapter;
import com.example.ZhongxingLib.entity.Bean;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.DeviceListByCustomId;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.CharacterParser;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.CarInfoUtils;
import com.example.cloudcarnanny.presenter.CarTreeListPresenter;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.ICarTreeListView;
import com.example.cloudcarnanny.view.adapter.CarTreeAdapter;
import com.example.cloudcarnanny.view.adapter.GetDeviceListByCustomIdAdapter;
import com.example.cloudcarnanny.view.view.ClearEditText;
import com.example.cloudcarnanny.view.view.Panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆选择
 */
public class CarTreeListAct extends BaseAct implements
		View.OnClickListener, Panel.OnPanelListener, ICarTreeListView {

	MyApplication application;
	private ListView mTree;
	private ExpandableListView expandableListView;
	private CarTreeAdapter carTreeAdapter;

	/**
	 * Every tree row loaded so far. renderTreeList appends each fetched level here, and the tree
	 * adapter is built from this same list.
	 */
	public static List<Bean> mDatas = new ArrayList<Bean>();
	private CarTreeListPresenter carTreeListPresenter;
	private User user = null;
	/**
	 * Last tapped tree node; null until the first tap, in which case renderTreeList records the
	 * user id as the loaded key.
	 */
	public static Node node = null;
	private ClearEditText mClearEditText;


	private RadioGroup rg_onoff;
	private RadioButton rb_all, rb_on, rb_off;


	private List<DeviceListByCustomId> deviceListByCustomIds;
	/**
	 * Maps the id of each node whose children have been fetched to that node's parent id, so the
	 * tap handler can skip fetching again.
	 */
	public static HashMap<String,String> isRequest = new HashMap<>();

	private CharacterParser characterParser;// 汉字转换成拼音的类

	private View contentView;
	private Panel bottomPanel;

	private GetDeviceListByCustomIdAdapter adapter;

	/**
	 * Index of the selected tree row; 0 also makes setView and initView start over with a fresh
	 * root and a root tree request.
	 */
	public static int position = 0;

	/**
	 * Clears all shared static state; only setView calls it, and only when position is 0.
	 */
	public static void initData() {
		mDatas = new ArrayList<Bean>();
		node = null;
		isRequest = new HashMap<>();
		position = 0;
	}

	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		contentView = baseSetContentView(R.layout.act_car_tree_list);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		deviceListByCustomIds = new ArrayList<>();
		carTreeListPresenter = new CarTreeListPresenter(this, this);

		user = LoginUtils.getLastLogin(this);
		// Without a last login nothing is seeded, and initView then skips every presenter request
		// because user stays null.
		if(user == null) {
			return;
		}
		if(position == 0) {
			initData();
			// Seeds the root with the user's id, parent "0" and level 0, both as the current node
			// and as the first tree row.
			node = new Node(user.getUserId(), "0", user.getUserName(), 0, "0");
			mDatas.add(new Bean(user.getUserId(), "0", user.getUserName(), 0, "0"));
		}
	}

	@Override
	public void initView() {
		backBase();
		centerTextBase(getString(R.string.str_car_list));

		Panel panel = (Panel) findViewById(R.id.bottomPanel);
		bottomPanel = panel;
		mTree = (ListView) findViewById(R.id.id_tree);
		characterParser = CharacterParser.getInstance();
		try {
			// The adapter is built over the static mDatas list, so rows appended there are what it
			// later receives through addAll.
			carTreeAdapter = new CarTreeAdapter<Bean>(mTree,
					CarTreeListAct.this, mDatas, 10);
			carTreeAdapter
					.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						@Override
						public void onClick(Node n, int pos) {
							// Keeping node and pos in the statics lets a later visit restore this
							// selection and skip the root reload.
							node = n;
							position = pos;
							carTreeAdapter.setSelectItem(pos);
							carTreeAdapter.notifyDataSetInvalidated();

							// The id is stored before the device request, and the device list is
							// refreshed on every tap, even for leaves.
							XNGlobal.setId(CarTreeListAct.this, n.getId());

							if (user != null) {
								carTreeListPresenter.getDeviceListByCustomId(false);
							}
							// A leaf whose isParent is 0 has no children to fetch, so the tap ends
							// here.
							if (n.isLeaf() && n.getIsParent() == 0) {
								return;
							}

							boolean isExpand = n.isExpand();
							boolean isEx = false;
							// The key check uses this node's id, but containsValue looks for the
							// parent id among the values of any entry, not just this key's entry.
							if (isRequest.containsKey(n.getId())
									&& isRequest.containsValue(n.getpId())) {
								isEx = true;
							}
							// Children are requested only when the node is now expanded and has
							// not been marked as loaded.
							if (isExpand && !isEx){
								carTreeListPresenter.getCustomTreeById(n.getId());
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

		mTree.setAdapter(carTreeAdapter);
		panel.setOnPanelListener(this);
		panel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1.0f,0.3f));
		panel.setValue(contentView);
		panel.setOpen(true, false);

		// Restores the row chosen on an earlier visit; it is 0 on a fresh start.
		mTree.setSelection(position);
		carTreeAdapter.setSelectItem(position);

		expandableListView = (ExpandableListView) findViewById(R.id.listView_select_car);
		rg_onoff = (RadioGroup) findViewById(R.id.rg_onoff);
		rb_all = (RadioButton) findViewById(R.id.rb_all);
		rb_on = (RadioButton) findViewById(R.id.rb_on);
		rb_off = (RadioButton) findViewById(R.id.rb_off);
		rg_onoff.setOnCheckedChangeListener(onCheckedChangeListener);
		adapter = new GetDeviceListByCustomIdAdapter(this, contentView);
		expandableListView.setAdapter(adapter);

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				// Clicks do nothing until the adapter holds device data; expired or disabled cars
				// only show a toast and the screen stays open.
				DeviceListByCustomId deviceListByCustomId = adapter.getDeviceListByCustomIds();
				if (deviceListByCustomId != null) {
					CarInfo carInfo = (CarInfo) adapter.getChild(groupPosition, childPosition);
					if(carInfo.isExpire()) {
						ToastUtil.showShortToast(CarTreeListAct.this, getString(R.string.str_expired));
					}else if(!carInfo.isEnable()) {
						ToastUtil.showShortToast(CarTreeListAct.this, getString(R.string.str_isNotEnabled));
					}else {
						XNGlobal.setMacId(CarTreeListAct.this, carInfo.getSim_id());
						adapter.notifyDataSetChanged();
						MarkerDataEntity markerDataEntity = CarInfoUtils.getMarkerDataEntityNew(carInfo);
						Intent intent = new Intent("markerDataEntity");
						intent.putExtra("markerDataEntity", markerDataEntity);
						CarTreeListAct.this.sendBroadcast(intent);
						onBack();
					}
				}
				// The result is false on every path.
				return false;
			}
		});


		// 根据输入框输入值的改变来过滤搜索
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.clearFocus();
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Filtering runs on each keystroke against the last full device list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// On a fresh start the root tree and the device list are both requested; otherwise the
		// tree is already in mDatas and only devices are refetched.
		if (user != null) {
			if (position == 0) {
				carTreeListPresenter.getCustomTreeById(user.getUserId());
				carTreeListPresenter.getDeviceListByCustomId(false);
			}else{
				carTreeListPresenter.getDeviceListByCustomId(false);
			}
		}
	}


	@Override
	public void setListener() {

	}

	@Override
	public void onBack() {
		application.FinishActivity(this);
	}

	@Override
	public void rightOperation(int flag) {
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onPanelClosed(Panel panel) {

	}

	@Override
	public void onPanelOpened(Panel panel) {

	}

	@Override
	public void renderTreeList(final List<?> list) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This local list shadows the static mDatas; an empty or null result returns
				// early, so its parent is not marked in isRequest.
				List<Bean> mDatas = (List<Bean>) list;
				if(mDatas==null || mDatas.size()==0)
					return;

				// With no node tapped yet, the root user id is marked with parent "0"; otherwise
				// the tapped node's id and parent id are marked.
				if (node==null && user != null)
					isRequest.put(user.getUserId(), "0");
				else
					isRequest.put(node.getId(), node.getpId());

				// New rows are appended to the shared list, and then the adapter receives the
				// whole list.
				CarTreeListAct.mDatas.addAll(mDatas);
				carTreeAdapter.addAll(CarTreeListAct.mDatas, 10);
			}
		});
	}

	@Override
	public void renderGroupList(List<?> list) {
		Log.e("======",""+list);
		List<DeviceListByCustomId> deviceListByCustomIds = (List<DeviceListByCustomId>) list;
		if (deviceListByCustomIds == null || deviceListByCustomIds.size() == 0) {
			return;
		}else {
			// The update goes through the handler so it runs on the thread that created the
			// activity, which is its main thread.
			Message message = new Message();
			message.obj = deviceListByCustomIds;
			handler.sendMessage(message);
		}
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<DeviceListByCustomId> deviceListByCustomIds = (List<DeviceListByCustomId>) msg.obj;


			// Replaces the copy that filterData searches, then resets the on/off filter to "all"
			// before showing the new data.
			CarTreeListAct.this.deviceListByCustomIds.clear();
			CarTreeListAct.this.deviceListByCustomIds.addAll(deviceListByCustomIds);

			rb_all.setChecked(true);
			adapter.addAllDeviceLists(deviceListByCustomIds);
		}
	};

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The adapter's codes are -1 for all devices, 1 for online and 0 for offline.
			if (checkedId == R.id.rb_all) {
				adapter.onOffLine(-1);

			} else if (checkedId == R.id.rb_on) {
				adapter.onOffLine(1);

			} else if (checkedId == R.id.rb_off) {
				adapter.onOffLine(0);
			}
		}
	};

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		// Only the first group record is filtered. Its fields are copied into a new object, so
		// swapping in the filtered car list leaves the stored record unchanged. With no stored
		// data the adapter is left as it is.
		List<DeviceListByCustomId> filterDateList = new ArrayList<>();

		if (CarTreeListAct.this.deviceListByCustomIds != null && CarTreeListAct.this.deviceListByCustomIds.size() > 0) {
			DeviceListByCustomId deviceListByCustomId = CarTreeListAct.this.deviceListByCustomIds.get(0);
			DeviceListByCustomId deviceListByCustomIdNew = new DeviceListByCustomId();

			deviceListByCustomIdNew.setGroups(deviceListByCustomId.getGroups());
			deviceListByCustomIdNew.setKey(deviceListByCustomId.getKey());
			deviceListByCustomIdNew.setRecords(deviceListByCustomId.getRecords());
			deviceListByCustomIdNew.setCarInfos(deviceListByCustomId.getCarInfos());
			// Empty text shows the unfiltered copy again.
			if (TextUtils.isEmpty(filterStr)) {
				filterDateList.clear();
				filterDateList.add(deviceListByCustomIdNew);

			} else {
				filterDateList.clear();
				deviceListByCustomIdNew.getKey();
				List<CarInfo> carInfos = deviceListByCustomIdNew.getCarInfos();
				List<CarInfo> recordNew = new ArrayList<>();
				for (CarInfo carInfo : carInfos) {
					String name = carInfo.getUser_name();
					// A car is kept if its user name contains the text, or if getSelling of the
					// name starts with it; for example, "ab" matches the name "xaby" by
					// containment.
					if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
						recordNew.add(carInfo);
					}
				}
				deviceListByCustomIdNew.setCarInfos(recordNew);
				filterDateList.add(deviceListByCustomIdNew);
			}

			adapter.addAllDeviceLists(filterDateList);
		}
	}
}
