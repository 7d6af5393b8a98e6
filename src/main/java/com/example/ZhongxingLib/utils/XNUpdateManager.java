/*
 * Runs the app update flow, from cached version info to installing a downloaded APK. checkUpdate
 * reads what VersionUtils saved and, on the main thread, either asks the user or reports that
 * nothing is new. Accepting opens a progress dialog and starts a background download thread. That
 * thread and the dialog's cancel button share the volatile cancelUpdate flag, and every UI change
 * from the thread is posted back through mHandler. setUpdateVision must be called before
 * checkUpdate, because its callbacks are invoked without a null check.
 */
package com.example.ZhongxingLib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.IsLastAppVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：询问，下载新版 APK（显示进度），交给系统安装
 */
public class XNUpdateManager {

    public interface UpdateVision {
        void update();

        void cancelUpdate();

        void noNewVisible();

        void checkCompeleted();
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so posts from any thread run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateVision updateVision;
    private AlertDialog mDownloadDialog;
    private ProgressBar mProgress;
    /**
     * Written by the cancel button on the UI thread and read by the download thread, hence
     * volatile.
     */
    private volatile boolean cancelUpdate;

    public XNUpdateManager(Context context) {
        this.mContext = context;
    }

    public void setUpdateVision(UpdateVision updateVision) {
        this.updateVision = updateVision;
    }

    /**
     * 检查更新（可在子线程调用，对话框在主线程显示）
     */
    public void checkUpdate() {
        final IsLastAppVersion isLastAppVersion = VersionUtils.getIsLastAppVersion(mContext);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any value other than 0, together with a non-empty download URL, prompts the
                // user; checkCompeleted follows in both branches.
                if (isLastAppVersion.getIsLastest() != 0 && !Utils.isEmpty(isLastAppVersion.getDownloadUrl())) {
                    showNoticeDialog(isLastAppVersion.getDownloadUrl());
                } else {
                    updateVision.noNewVisible();
                }
                updateVision.checkCompeleted();
            }
        });
    }

    private void showNoticeDialog(final String downloadUrl) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.soft_update_title)
                .setPositiveButton(R.string.main_gengxin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateVision.update();
                        showDownloadDialog(downloadUrl);
                    }
                })
                .setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateVision.cancelUpdate();
                    }
                })
                .show();
    }

    private void showDownloadDialog(String downloadUrl) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        // Reset for each download so that an earlier cancel does not stop this one at once.
        cancelUpdate = false;
        mDownloadDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.soft_updating)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelUpdate = true;
                    }
                })
                .setCancelable(false)
                .show();
        downloadApk(downloadUrl);
    }

    private void downloadApk(final String downloadUrl) {
        new Thread() {
            @Override
            public void run() {
                // Always the same file name in the app's external files directory, so each
                // download overwrites the previous one.
                final File apkFile = new File(mContext.getExternalFilesDir(null), mContext.getPackageName() + ".apk");
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    // getContentLength is -1 when the server sends no length, and progress then
                    // stays at 0.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[4096];
                    int count = 0;
                    int numread;
                    // The flag is checked before each read, so cancelling stops after at most one
                    // more 4 KB chunk.
                    while (!cancelUpdate && (numread = is.read(buf)) != -1) {
                        fos.write(buf, 0, numread);
                        count += numread;
                        // Long arithmetic keeps count * 100 from overflowing int past about 21 MB;
                        // for example, 1,500,000 of 3,000,000 bytes gives 50.
                        final int progress = length > 0 ? (int) (count * 100L / length) : 0;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setProgress(progress);
                            }
                        });
                    }
                    fos.close();
                    is.close();
                    // A cancelled download leaves the loop early and must not count as finished.
                    done = !cancelUpdate;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = done;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadDialog.dismiss();
                        if (success) {
                            installApk(apkFile);
                        } else if (!cancelUpdate) {
                            ToastUtil.showShortToast(mContext, mContext.getString(R.string.download_faield));
                        }
                    }
                });
            }
        }.start();
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // startActivity from a non-Activity Context requires this flag, and mContext can be any
        // Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
