/*
 * Login screen that collects a user name, password and server choice and hands them to
 * LoginPresenter, which reads them through getUserName and getPwd. The presenter answers through
 * setUserName, setPwd, setServices and goToMainUI. The activity adds itself to the application's
 * activity list in setView and is removed through onBack. A saved-accounts popup lists stored User
 * records. Picking a record fills the form and copies its server name, prefix and URL into the
 * static Constanst fields. Deleting the record whose name is typed in the form clears the form and
 * resets those fields to fixed defaults.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.LoginPresenter;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.view.LoginView;
import com.example.cloudcarnanny.view.adapter.PopLoginAdapter;

import java.util.List;

public class LoginAct extends BaseAct implements LoginView,View.OnClickListener{


  private EditText et_user_name; //用户名
  private EditText et_psw; //密码
  private Button btn_login; //登录
  private TextView tv_user_register; //注册
  private TextView et_service_lists; //服务器列表
  private LoginPresenter loginPresenter;
  private PopupWindow servicePop;
  private PopLoginAdapter popLoginAdapter;
  private User user;
  private ListView serviceListView;
  private ImageView btnShowUsers;
  private MyApplication application;

  @Override
  public void setView(Bundle savedInstanceState) {
    super.setView(savedInstanceState);
    setContentView(R.layout.activity_login);
    application = (MyApplication) getApplication();
    application.addActivity(this);

  }

  @Override
  public void initView() {
    et_user_name = (EditText) findViewById(R.id.et_user_name);
    et_psw = (EditText) findViewById(R.id.et_psw);
    btn_login = (Button) findViewById(R.id.btn_login);
    tv_user_register = (TextView) findViewById(R.id.tv_user_register);
    et_service_lists = (TextView) findViewById(R.id.et_service_lists);
    btnShowUsers = (ImageView) findViewById(R.id.img_user_list);
    loginPresenter = new LoginPresenter(this,this);

    // The keyboard Done action hides the soft keyboard and logs in, the same as the login button.
    // It returns true only for Done, so other editor actions keep their default handling.
    et_psw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {

          InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          loginPresenter.Login();
          handled = true;
        }
        return handled;
      }
    });
  }

  @Override
  public void setListener() {
    btn_login.setOnClickListener(this);
    tv_user_register.setOnClickListener(this);
    et_service_lists.setOnClickListener(this);
    btnShowUsers.setOnClickListener(this);
  }

  /**
   * Hands removal to the application object, the same one this activity was registered with in
   * setView.
   */
  @Override
  public void onBack() {
    application.FinishActivity(this);
  }

  @Override
  public void rightOperation(int flag) {

  }

  @Override
  public String getUserName() {
    return et_user_name.getText().toString().trim();
  }


  @Override
  public String getPwd() {
    return et_psw.getText().toString().trim();
  }


  @Override
  public void setUserName(String userName) {

    et_user_name.setText(userName);

  }

  @Override
  public void setPwd(String pwd) {

    et_psw.setText(pwd);

  }

  @Override
  public Context getContext() {
    // Gives the presenter the application context rather than the activity.
    return getApplicationContext();
  }

  @Override
  public void goToMainUI() {

    // Opens the main screen first, then calls onBack so this login activity is removed through the
    // application.
    goToActivity(this,MainActivity.class,null);
    onBack();
  }

  @Override
  public void setServices(String services) {
    et_service_lists.setText(services);
  }

  /**
   * One handler serves all four clickable views; the server list's dropdown is built and shown by
   * the presenter, not here.
   */
  @Override
  public void onClick(View v) {
    if (v.getId()==R.id.btn_login){
      loginPresenter.Login();
    }else  if (v.getId()==R.id.tv_user_register){
      goToActivity(this,RegisterAct.class,null);
    }else  if (v.getId()==R.id.et_service_lists){
        loginPresenter.showAsDropDown(v);
    }else  if (v.getId()==R.id.img_user_list){
       initPop(btnShowUsers);
    }

  }




  /**
   * Each call inflates and shows a new popup anchored 10 pixels below v. It also replaces the
   * popLoginAdapter field, which the item click handler reads.
   */
  private void initPop(View v){
    View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_user, null);
    final PopupWindow pop = new PopupWindow(contentView,
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    pop.setFocusable(true);
    Bitmap bitmap = null;
    pop.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    ListView listView=(ListView) contentView.findViewById(R.id.listView_pop);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filling the form from a saved account also overwrites the shared Constanst server
        // fields, so the chosen server stays in effect after the popup closes.
        User user = popLoginAdapter.getItem(position);
        et_user_name.getText().clear();
        et_psw.getText().clear();
        et_user_name.append(user.getUserName());
        et_psw.append(user.getPsw());
        et_service_lists.setText(user.getServiceName());
        Constanst.serName = user.getServiceName();
        Constanst.serverPrefix = user.getServerPrefix();
        Constanst.URL =user.getServiceUrl();
        pop.dismiss();
      }
    });
    // If listAll returns null, no adapter is set and the popup is never shown.
    List<User> users  = User.listAll(User.class);
    if (users !=null){
      popLoginAdapter  = new PopLoginAdapter(users,this);
      listView.setAdapter(popLoginAdapter);
      pop.showAsDropDown(v,0,10);
      // Runs after a row is deleted from the adapter; count decides whether the popup stays open.
      popLoginAdapter.setDeleteUser(new PopLoginAdapter.deleteUser() {
        @Override
        public void onDeleteUser(User user,int count) {
         String name = et_user_name.getText().toString();
          // The form is reset only when the deleted account's name equals the untrimmed text now
          // in the user name field.
          if(!(TextUtils.isEmpty(name)) &&name.equals(user.getUserName())){
            et_user_name.getText().clear();
            et_psw.getText().clear();
            et_service_lists.setText("");
            et_service_lists.setHint(getResources().getString(R.string.log_selserver));
            LoginUtils.removeCacheLastLoginS(LoginAct.this);
            Constanst.serName="18gps";
            Constanst.serverPrefix="18gps";
            Constanst.URL="http://vipapi.tracker.example/";
          }
          // When count reaches 0 the list is empty, so the popup is closed.
          if (count==0){
            pop.dismiss();
          }

        }
      });
    }

  }

}
