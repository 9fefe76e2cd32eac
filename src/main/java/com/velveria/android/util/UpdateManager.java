/*
 * Runs the update flow. showUpdateDialog either just informs or offers a download button. download
 * shows a progress dialog that cannot be cancelled and starts ApkDownloadThread with this manager.
 * When message 1 reaches the handler, the dialog closes and installApk opens velveria.apk from the
 * app's external download folder with the package installer.
 */
package com.velveria.android.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Tells the user whether a newer version exists and, when asked, downloads the new package with
 * ApkDownloadThread, showing its progress, then opens it for installation.
 */
public class UpdateManager {

    Context context;
    ProgressDialog progressDialog;
    FileStorage fileStorage;
    Handler handler;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the manager, so the dialog
     * work runs there. Every message is reported handled, and codes other than 1 do nothing.
     */
    public UpdateManager(Context context) {
        this.context = context;
        fileStorage = new FileStorage();
        // Message 1 comes from the download thread when the package is written.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // progressDialog is assigned only in download, so message 1 is expected only
                    // after a download has started.
                    progressDialog.dismiss();
                    installApk();
                }
                return true;
            }
        });
    }

    public static String getVersionName(Context context) {
        return AppVersionUtil.getVersionName(context);
    }

    /**
     * Up to date: only the message. Otherwise the message with a button that downloads url.
     */
    public void showUpdateDialog(boolean upToDate, final String url, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("版本更新").setMessage(message);
        if (upToDate) {
            builder.setPositiveButton("确定", null);
        } else {
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    download(url);
                }
            });
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    void download(String url) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载");
        // The dialog cannot be cancelled, so it stays up until message 1 dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ApkDownloadThread(this, url).start();
    }

    void installApk() {
        File apkFile = new File(fileStorage.getDownloadDir(), "velveria.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets the install screen start from a context that need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Where the package is downloaded: the app's download folder. */
    class FileStorage {
        File getDownloadDir() {
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
    }
}
