/*
 * Shows the user's equipment screen: an auto-advancing image banner with dot indicators, a
 * swipeable list of devices, and entry points to add a device or log in. The view is built in the
 * base class order setView, initView, setListener, and showImage in setView prepares the image
 * loader that initPager needs. A presenter is created only for a logged-in user. It fills the list
 * on each resume and reports deletions back through delSuccess. Banner paging runs on a Handler
 * that re-posts message 10 every three seconds; touch, pause, stop and destroy remove that
 * message.
 */
package com.example.cloudcarnanny.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.entity.cloudcarnanny.Equipment;
import com.example.ZhongxingLib.utils.CarInfoUtils;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.InfoFragPresenter;
import com.example.cloudcarnanny.utils.CustomerDialog;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IInfoFragView;
import com.example.cloudcarnanny.view.act.AddEquipmentAct;
import com.example.cloudcarnanny.view.act.CarLocAct;
import com.example.cloudcarnanny.view.act.EquipmentIndexAct;
import com.example.cloudcarnanny.view.act.LoginActCloud;
import com.example.cloudcarnanny.view.adapter.MainPagerAdapter;
import com.example.cloudcarnanny.view.adapter.SmartEquipmentAdapter;
import com.example.cloudcarnanny.view.view.swipemenulistview.SwipeMenu;
import com.example.cloudcarnanny.view.view.swipemenulistview.SwipeMenuCreator;
import com.example.cloudcarnanny.view.view.swipemenulistview.SwipeMenuItem;
import com.example.cloudcarnanny.view.view.swipemenulistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InfoFrag extends BaseFragment implements IInfoFragView, View.OnClickListener {

	private View fragmentView;
	private ViewPager pager;
	private MainPagerAdapter pagerAdapter;
	private LinearLayout indicatorContainer;
	private int position = 0;
	private CarLocAct carLocAct;
	DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	ImageLoader imageLoader;
	private ImageView iv_add_equipment;
	private SwipeMenuListView lv_equipment_list;
	private SmartEquipmentAdapter smartEquipmentAdapter;
	private InfoFragPresenter infoFragPresenter;
	private TextView tvLogout;
	private ScrollView scrollview;

	// advances the banner every 3 seconds
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 10) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				handler.sendEmptyMessageDelayed(10, 3000);
			}
		}

	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// The banner list holds each image twice, so the dot count is half its size and the
			// page index is taken modulo that count. With six entries there are three dots, and
			// page 4 lights dot 1. pager_n marks the current dot and page_p marks the others.
			for (int i = 0; i < XNGlobal.imgStr.size() / 2; i++) {
				ImageView img = (ImageView) indicatorContainer.getChildAt(i);
				if (position % (XNGlobal.imgStr.size() / 2) == i) {
					img.setImageResource(R.drawable.pager_n);
				} else {
					img.setImageResource(R.drawable.page_p);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host is cast to CarLocAct, so this fragment throws ClassCastException under any
		// other activity. showImage must run here, before initView, because initPager reads
		// imageLoader and options.
		fragmentView = inflater.inflate(R.layout.act_my_equipment, null);
		carLocAct = (CarLocAct) getActivity();
		showImage();
		return fragmentView;
	}

	@Override
	public void initView() {
		pager = (ViewPager) fragmentView.findViewById(R.id.viewPager_main);
		indicatorContainer = (LinearLayout) fragmentView.findViewById(R.id.indicator);
		iv_add_equipment = (ImageView) fragmentView.findViewById(R.id.iv_add_equipment);
		lv_equipment_list = (SwipeMenuListView) fragmentView.findViewById(R.id.lv_equipment_list);
		smartEquipmentAdapter = new SmartEquipmentAdapter(getActivity());
		lv_equipment_list.setAdapter(smartEquipmentAdapter);
		tvLogout = (TextView) fragmentView.findViewById(R.id.tv_logout);
		scrollview = (ScrollView) fragmentView.findViewById(R.id.scrollview);

		// Fills the shared XNGlobal.imgStr with three banner drawables listed twice. Clearing it
		// first stops repeated view creation from growing the list, and the indicator code reads
		// this list for its dot count.
		XNGlobal.imgStr.clear();
		XNGlobal.imgStr.add("drawable://" + R.drawable.banner_historical_route);
		XNGlobal.imgStr.add("drawable://" + R.drawable.banner_security_control);
		XNGlobal.imgStr.add("drawable://" + R.drawable.banner_vehicle_localization);
		XNGlobal.imgStr.add("drawable://" + R.drawable.banner_historical_route);
		XNGlobal.imgStr.add("drawable://" + R.drawable.banner_security_control);
		XNGlobal.imgStr.add("drawable://" + R.drawable.banner_vehicle_localization);
		initPager(XNGlobal.imgStr);
	}

	@Override
	public void setListener() {
		User user = LoginUtils.getLastLogin(getActivity());
		// Uses the same logged-in test as the add button: a stored user with a non-empty name who
		// has not logged out. Only then is the presenter created and the list shown in place of
		// the login prompt; otherwise infoFragPresenter stays null.
		if (user != null && !TextUtils.isEmpty(user.getUserName()) && !LoginUtils.getIsLogout(getActivity())) {
			infoFragPresenter = new InfoFragPresenter(getActivity(), this);
			tvLogout.setVisibility(View.GONE);
			scrollview.setVisibility(View.VISIBLE);
		}
		iv_add_equipment.setOnClickListener(this);
		tvLogout.setOnClickListener(this);
		initDelDevice();
		lv_equipment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Before the device screen opens, this stores the device's macId globally and
				// saves a CarInfo built from its id and product name, so later screens can read
				// the selected device.
				Equipment equipment = (Equipment) smartEquipmentAdapter.getItem(position);
				XNGlobal.setMacId(getActivity(), equipment.macId);
				CarInfo carInfo = new CarInfo();
				carInfo.setUser_id(equipment.id);
				carInfo.setUser_name(equipment.productName);
				CarInfoUtils.saveCarInfo(getActivity(), carInfo);
				Intent intent = new Intent(getActivity(), EquipmentIndexAct.class);
				intent.putExtra("equipment", equipment);
				startActivity(intent);
			}
		});

	}

	@Override
	public void setInfoToAdapter(final List<Equipment> equipments) {
		// Posts to the main thread so the adapter is only changed there, whatever thread the
		// presenter calls from.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				smartEquipmentAdapter.addAll(equipments);
			}
		});
	}

	@Override
	public void setBanner(List<String> bannerImgPathList) {
		// Rebuilds the pager from the given paths. The dot count still comes from XNGlobal.imgStr,
		// not from this list.
		initPager(bannerImgPathList);

	}

	@Override
	public void delSuccess() {
		// Removes the row whose index was saved when its delete menu item was tapped. Each new
		// delete tap overwrites that index.
		smartEquipmentAdapter.remove(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the device list on each resume when a presenter exists, then restarts the
		// three-second banner timer that onPause removes.
		if (infoFragPresenter != null) infoFragPresenter.getEquipments();
		handler.sendEmptyMessageDelayed(10, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing message 10 breaks the self-re-posting chain, so the banner stops advancing
		// while the fragment is not in front.
		handler.removeMessages(10);
		
	}

	@Override
	public void onStop() {
		super.onStop();
		handler.removeMessages(10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(10);
	}

	@SuppressWarnings("deprecation")
	private void initPager(List<String> imgStr) {
		// Creates one ImageView per path, loads it asynchronously with the options from showImage,
		// and stretches it to fill the page.
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < imgStr.size(); i++) {
			ImageView img = new ImageView(getActivity());
			imageLoader.displayImage(imgStr.get(i), img, options, animateFirstListener);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(img);
		}

		// The dots are rebuilt each time the pager is rebuilt, so their count follows
		// XNGlobal.imgStr.
		initIndiictor();

		pagerAdapter = new MainPagerAdapter(views);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		// Pauses auto-advance while a finger is down and restarts the three-second wait on
		// release. Returning false leaves the touch to the ViewPager, so swiping still works.
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					handler.removeMessages(10);
					break;
				case MotionEvent.ACTION_UP:
					handler.sendEmptyMessageDelayed(10, 3000);
					break;

				default:
					break;
				}
				return false;
			}
		});
		pager.setOnPageChangeListener(onPageChangeListener);

	}

	private void initIndiictor() {
		// Each dot is 20 by 20 pixels with a 15-pixel right margin, and all dots share one params
		// object. Removing the old views first stops a rebuilt pager from adding extra dots, and
		// the first dot starts highlighted to match page 0.
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
		params.rightMargin = 15;
		indicatorContainer.removeAllViews();
		for (int i = 0; i < XNGlobal.imgStr.size() / 2; i++) {
			ImageView img = new ImageView(getActivity());
			if (i == 0) {
				img.setImageResource(R.drawable.pager_n);
			} else {
				img.setImageResource(R.drawable.page_p);
			}
			img.setLayoutParams(params);
			indicatorContainer.addView(img);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_equipment:
			// Adding a device needs the same logged-in test as setListener; anyone else is sent to
			// the login screen.
			User user = LoginUtils.getLastLogin(getActivity());
			if (user != null && !TextUtils.isEmpty(user.getUserName()) && !LoginUtils.getIsLogout(getActivity())) {
				startActivity(new Intent(getActivity(), AddEquipmentAct.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActCloud.class));
			}

			break;
		case R.id.tv_logout:
			// The login prompt shown to logged-out users also opens the login screen.
			startActivity(new Intent(getActivity(), LoginActCloud.class));
		}
	}


	public void showImage() {
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory only, and one placeholder image is shown while loading, for
		// empty URIs and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_photos_my) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_photos_my) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_photos_my) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过得DisplayImageOption对象

	}

	public void initDelDevice() {

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				deleteItem.setTitle(R.string.str_delete);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		lv_equipment_list.setMenuCreator(creator);
		lv_equipment_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		lv_equipment_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Saves the row index on the fragment for delSuccess, then asks for
					// confirmation before deleting.
					InfoFrag.this.position = position;
					Equipment equipment = (Equipment) smartEquipmentAdapter.getItem(position);
					showBlogOptionDialog(equipment, getActivity(),
							String.format(getString(R.string.str_isOk_del_device)), "device");
					break;
				}
			}
		});

	}

	private int dp2px(int dp) {
		// Converts using the device's display density and truncates to int; 90 dp at density 1.5
		// gives 135.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * 显示删除设备的确认对话框
	 * 
	 * @param equipment
	 *            要删除的设备
	 * @param context
	 *            环境上下文
	 * @param msg
	 *            对话框的内容文本
	 * @param tab
	 */
	@SuppressWarnings("deprecation")
	public void showBlogOptionDialog(final Equipment equipment, Context context, final String msg,
			final String tab) {
		// The dialog is not cancelable, so only its buttons close it. Confirm passes the device's
		// macId to the presenter, whose success path calls delSuccess; cancel only dismisses.
		new CustomerDialog().getDialog(getActivity(), -1).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
				.setTitle(R.string.xn_tishi).setMessage(msg)
				.setPositiveButton(R.string.home_queding, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						infoFragPresenter.deleteEquipmentApi(equipment.macId);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.home_quxiao, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();

	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so every listener instance shares it and it
		 * remembers URIs for the life of the process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// An image fades in over 500 ms only the first time its URI loads. Later loads of the
			// same URI, and failed loads with no bitmap, show without animation.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
