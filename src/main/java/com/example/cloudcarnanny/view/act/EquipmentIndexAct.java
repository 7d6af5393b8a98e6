/*
 * Device home screen with an auto-advancing image carousel, a draggable grid of menu entries and a
 * power panel that the presenter fills in. showImage prepares the image loader and its options
 * before the layout is inflated, and initView reads the "equipment" extra and builds the carousel
 * from XNGlobal.imgStr. The carousel moves on through a self-reposting Handler message 10 every
 * 3000 ms. onResume starts that loop; touch-down, onPause, onStop and onDestroy cancel it.
 * setPowerInfo hops to the UI thread and uses the battery type saved in initView to pick the
 * electric or car panel.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.cloudcarnanny.Equipment;
import com.example.ZhongxingLib.entity.cloudcarnanny.PowerVAndBetteryV;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.MainMenu;
import com.example.cloudcarnanny.enums.MainMenuEnum;
import com.example.cloudcarnanny.presenter.EquipmentIndexPresenter;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IEquipmentIndexView;
import com.example.cloudcarnanny.view.adapter.MainGridViewAdapter;
import com.example.cloudcarnanny.view.adapter.MainPagerAdapter;
import com.example.cloudcarnanny.view.view.DraggableGridViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 *设备首页
 */
public class EquipmentIndexAct extends BaseAct implements IEquipmentIndexView {


    private ViewPager pager;
    private LinearLayout indicatorContainer;
    private MainPagerAdapter pagerAdapter;
    private DraggableGridViewPager mDraggableGridViewPager;
    private MainGridViewAdapter gvadapter;
    private EquipmentIndexPresenter equipmentIndexPresenter;

  /**
   * Each message 10 advances one page and then queues the next one, so a single posted message
   * keeps the loop running until removeMessages(10) clears it.
   */
  private Handler handler = new Handler() {
    @Override
      public void handleMessage(Message msg) {
      switch (msg.what) {
        case 10:
          pager.setCurrentItem(pager.getCurrentItem() + 1);
          handler.sendEmptyMessageDelayed(10, 3000);
          break;
      }
    }
  };

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        // imageLoader and options are assigned here, ahead of the layout, because initPager passes
        // both to displayImage.
        showImage();
        baseSetContentView(R.layout.act_equipment_index);

    }

  @Override
  public void initView() {
        centerTextBase(getString(R.string.app_name));
      rightButtonBase().setBackgroundResource(R.drawable.str_menu);
      rightButtonBase().setText(R.string.main_jibenxinxi);
      pager = (ViewPager) findViewById(R.id.viewPager_main);
      indicatorContainer = (LinearLayout)findViewById(R.id.indicator);
      ll_ecars = (LinearLayout) findViewById(R.id.ll_ecars);
      ll_cars = (LinearLayout) findViewById(R.id.ll_cars);
      tv_cars_v  = (TextView) ll_cars.findViewById(R.id.tv_cars_v);
      tv_cars_time  = (TextView) ll_cars.findViewById(R.id.tv_cars_time);
      tv_cars_remnantlife  = (TextView) ll_cars.findViewById(R.id.tv_cars_remnantlife);
      tv_ecars_bettery  = (TextView) ll_ecars.findViewById(R.id.tv_ecars_bettery);
      gvadapter = new MainGridViewAdapter(this);
      // The intent must carry a Serializable "equipment" extra; if it is absent, reading its field
      // throws a NullPointerException.
      Equipment equipment = (Equipment) getIntent().getSerializableExtra("equipment");
      // Kept for setPowerInfo, which compares it with "0" to choose which panel to show.
      equipmentBetteryVType = equipment.equipmentBetteryVType;
      mDraggableGridViewPager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
      mDraggableGridViewPager.setAdapter(gvadapter);
      initPager(XNGlobal.imgStr);
      mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The clicked grid position is mapped to its MainMenu item, and MainMenuEnum.gotoUi
          // decides which screen to open.
          MainMenu mainMenu = gvadapter.getItem(position);
          MainMenuEnum.gotoUi(EquipmentIndexAct.this,mainMenu);
        }
      });
    }

  @Override
  public void setListener() {
    // The activity is passed twice, as both constructor arguments.
    equipmentIndexPresenter = new EquipmentIndexPresenter(this,this);

  }



  @Override
  public void rightOperation(int flag) {
    // The right title button, labelled with the basic-info string, always opens EditBasicDataAct
    // whatever flag is given.
    Intent intent = new Intent(this,EditBasicDataAct.class);
    startActivity(intent);
  }

  @Override
    protected void onResume() {
        super.onResume();
        // onPause removes every pending message 10, so posting one here on each resume does not
        // stack parallel advance loops.
        handler.sendEmptyMessageDelayed(10, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeMessages(10);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeMessages(10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(10);
    }

    /**
     * Builds one FIT_XY ImageView per URL, each loaded asynchronously with the shared options, and
     * hands the list to MainPagerAdapter.
     */
    private void initPager(List<String> imgStr) {
    List<View> views = new ArrayList<>();
    for (int i = 0; i < imgStr.size(); i++) {
      ImageView img = new ImageView(this);
      imageLoader.displayImage(imgStr.get(i), img, options, animateFirstListener);
      img.setScaleType(ImageView.ScaleType.FIT_XY);
           views.add(img);
    }
    initIndiictor();
    pagerAdapter = new MainPagerAdapter(views);
    pager.setAdapter(pagerAdapter);
    pager.setCurrentItem(0);
    //解决触摸ViewPager时，暂停切图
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

  /**
   * 初始化滑动条
   */
  private void initIndiictor() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
    params.rightMargin = 15;
    indicatorContainer.removeAllViews();
    // One dot per half of the URL list, rounded down: 6 URLs give 3 dots, 5 give 2, 1 gives none.
    // Dot 0 starts selected to match setCurrentItem(0).
    for (int i = 0; i < XNGlobal.imgStr.size()/2; i++) {
      ImageView img = new ImageView(this);
      if (i == 0) {
        img.setImageResource(R.drawable.pager_n);
      } else {
        img.setImageResource(R.drawable.page_p);
      }
      img.setLayoutParams(params);
      indicatorContainer.addView(img);
    }
  }

  /**
   * 随着滑动的点轮换
   */
  private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
      for (int i = 0; i < XNGlobal.imgStr.size()/2; i++) {
        ImageView img = (ImageView) indicatorContainer.getChildAt(i);
        // The page index wraps onto the dots; with 6 URLs, page 4 gives 4 % 3 = 1, so dot 1 is
        // highlighted. With fewer than two URLs the loop body never runs, so the modulo never
        // divides by zero.
        if (arg0%(XNGlobal.imgStr.size()/2) == i) {
          img.setImageResource(R.drawable.pager_n);
        } else {
          img.setImageResource(R.drawable.page_p);
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
  };

  private TextView tv_cars_v;
  private TextView tv_cars_time;
  private TextView tv_cars_remnantlife;
  private LinearLayout ll_ecars;
  private LinearLayout ll_cars;
  private TextView tv_ecars_bettery;
  private PowerVAndBetteryV powerVAndBetteryV;
  private String equipmentBetteryVType;
  /**
   * Values arrive as strings. Each numeric check uses Double.parseDouble, which throws
   * NumberFormatException on text that is not a number.
   */
  @Override
  public void setPowerInfo(final PowerVAndBetteryV powerVAndBetteryV) {
  this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Type "0" shows only the electric panel with a battery percentage. Any other type shows
        // only the car panel with voltage, service time and remaining life.
        if (equipmentBetteryVType.equals("0")) {
          ll_ecars.setVisibility(View.VISIBLE);
          ll_cars.setVisibility(View.GONE);
          // A battery below 10 percent turns the label red; for example, "9.5" is red and "10" is
          // not.
          if(Double.parseDouble(powerVAndBetteryV.Bettery) <10){
            tv_ecars_bettery.setBackgroundColor(getResources().getColor(R.color.red));
          }
          tv_ecars_bettery.setText("电池电量 " + powerVAndBetteryV.Bettery +"%");

        } else {
          ll_ecars.setVisibility(View.GONE);
          ll_cars.setVisibility(View.VISIBLE);
          tv_cars_v.setText("电池电压\n"+powerVAndBetteryV.PowerV +"V");
          double  powerV = Double.parseDouble(powerVAndBetteryV.PowerV);
          // A voltage outside 11.8 to 15 V is marked red: 12.4 keeps its background, while 11.5 or
          // 15.2 turn red.
          if(powerV<11.8 ||powerV>15 ){
            tv_cars_v.setBackgroundColor(getResources().getColor(R.color.red));
          }
          // ServiceTime is scaled by 60,000 as minutes to milliseconds, so 90 becomes 5,400,000.
          // The cast applies to ServiceTime before the multiplication, so the product is computed
          // in long.
          String  useTime = XNGlobal.formatTime((long) powerVAndBetteryV.ServiceTime *1000*60);
          tv_cars_time.setText("使用时间 " + useTime);
          // Remaining life below 10 percent is flagged red in the same way as the battery level.
          if(Double.parseDouble(powerVAndBetteryV.RemnantLife) <10){
            tv_cars_remnantlife.setBackgroundColor(getResources().getColor(R.color.red));
          }
          tv_cars_remnantlife.setText("预计寿命 " + powerVAndBetteryV.RemnantLife +"%");

        }
      }
    });

  }

  //imageLoader:主要用于显示图片
  ImageLoader imageLoader;
  DisplayImageOptions options;
  /**
   * Loading, empty-URI and failed images all show the same placeholder. Bitmaps are cached in
   * memory only, and JPEG EXIF rotation is honoured.
   */
  public void showImage() {
    imageLoader = ImageLoader.getInstance();
    options = new DisplayImageOptions.Builder()
        //设置图片在下载期间显示的图片
        .showImageOnLoading(R.drawable.bg_photos_my)
        //设置图片Uri为空或是错误的时候显示的图片
        .showImageForEmptyUri(R.drawable.bg_photos_my)
        //设置图片加载/解码过程中错误时候显示的图片
        .showImageOnFail(R.drawable.bg_photos_my)
        //设置下载的图片是否缓存在内存中
        .cacheInMemory(true)
        //设置下载的图片是否缓存在SD卡中
        .cacheOnDisc(false)
        .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
        .build();//构建完成//

  }

  private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
  private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    /**
     * The list is static, so it is shared by every instance and outlives the activity for as long
     * as the process lives. An image fades in only the first time its URI is shown; later
     * displays, even on a new activity instance, appear at once.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // A null bitmap skips both the animation and the record, so that URI can still fade in on a
      // later successful load.
      if (loadedImage != null) {
        ImageView imageView = (ImageView) view;
        boolean firstDisplay =! displayedImages.contains(imageUri);
        if (firstDisplay) {
          FadeInBitmapDisplayer.animate(imageView, 500);
          displayedImages.add(imageUri);
        }
      }
    }
  }

}
