/*
 * Shared base for the app's screens. setView registers the activity in the application's tracking
 * list, tints the top view when one exists, and on the login and main screens only starts an
 * update check on a background thread. onBack takes the activity out of that same list and
 * finishes it, so setView must have run first to set the application field.
 */
package com.example.cloudcarnanny;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.example.ZhongxingLib.BaseActivity;
import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.utils.Utils;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.ZhongxingLib.utils.XNUpdateManager;
import com.example.cloudcarnanny.view.act.LoginAct;
import com.example.cloudcarnanny.view.act.MainActivity;

public abstract class BaseAct extends BaseActivity {

    private MyApplication application;

    @Override
    public void setView(Bundle savedInstanceState) {
        application = (MyApplication) getApplication();
        application.addActivity(this);
        View view = getTopView();
        if (view != null) {
            view.setBackgroundResource(R.color.main_top_text_color);
        }
        backBase();
        // The version check is limited to these two entry screens, so opening other screens does
        // not start another update thread.
        if (this instanceof LoginAct || this instanceof MainActivity)
            checkVersion();
    }

    private void checkVersion() {
        IsLastAppVersion isLastAppVersion = VersionUtils.getIsLastAppVersion(BaseAct.this);
        isLastAppVersion.getDownloadUrl();
        // A nonzero value from getIsLastest leads to the update check; zero skips it entirely.
        if (isLastAppVersion.getIsLastest() != 0) {
            // The manager is published under the key "UpdateManager" and read back by the thread
            // below, so both places must use the same key.
            Utils.setShareObject("UpdateManager", new XNUpdateManager(BaseAct.this));
            // checkUpdate runs on a new plain thread, not on the thread that called setView.
            new Thread() {
                @Override
                public void run() {
                    XNUpdateManager mUpdateManager = (XNUpdateManager) Utils.getShareObject("UpdateManager");
                    // Only update() does anything, and it just logs; cancelling, no new version
                    // and completion are ignored.
                    mUpdateManager.setUpdateVision(new XNUpdateManager.UpdateVision() {

                        @Override
                        public void update() {
                            Log.d("vivi", "update");
                        }

                        @Override
                        public void cancelUpdate() {
                        }

                        @Override
                        public void noNewVisible() {
                        }

                        @Override
                        public void checkCompeleted() {
                        }

                    });
                    mUpdateManager.checkUpdate();
                }
            }.start();
        }

    }


    @Override
    public void onBack() {
        application.FinishActivity(BaseAct.this);
    }

}
