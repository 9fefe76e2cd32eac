/*
 * Downloads an update package on a background thread into the download directory of the
 * UpdateManager it was given, and drives that manager's progress dialog as bytes arrive. A
 * finished stream sends what = 1 to the manager's handler. Any request or I/O failure instead
 * dismisses the dialog and shows a retry-later toast on the manager's context. run() reads the
 * manager's progressDialog, context, fileStorage and handler fields, so these must be set before
 * start() is called.
 */
package com.velveria.android.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
    final UpdateManager updater;
    final String url;

    ApkDownloadThread(UpdateManager updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override
    public void run() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        HttpResponse httpResponse;
        try {
            try {
                httpResponse = httpClient.execute(httpGet);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                updater.progressDialog.dismiss();
                ToastUtils.showToast(updater.context, "下载有误，请稍后再试");
                return;
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            long length = httpEntity.getContentLength();
            InputStream is = httpEntity.getContent();
            Log.i("Updater", "entity.getContentLength()-->" + length);
            // Max and progress are both in units of 1000 bytes. A 5,300,000-byte body gives a max
            // of 5300 and a last progress of 5300. An unknown length of -1 makes the max 0 by
            // integer division, and the length check in the loop then holds progress at 0.
            updater.progressDialog.setMax((int) (length / 1000));
            updater.progressDialog.setProgress(0);
            FileOutputStream fileOutputStream = null;
            if (is != null) {

                // The file name is fixed, so each download replaces the previous package at the
                // same path.
                File apkFile = new File(
                        updater.fileStorage.getDownloadDir(), "velveria.apk");
                fileOutputStream = new FileOutputStream(apkFile);
                byte[] b = new byte[1024];
                int ch;
                int count = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream. count keeps
                // the running byte total for the dialog.
                while ((ch = is.read(b)) != -1) {
                    fileOutputStream.write(b, 0, ch);
                    count += ch;
                    if (length > 0) {
                        updater.progressDialog.setProgress(count / 1000);
                    }
                }
            }

            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            // Reached only when execute, the copy and the close all finish without an exception.
            updater.handler.sendEmptyMessage(1);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            updater.progressDialog.dismiss();
            ToastUtils.showToast(updater.context, "下载有误，请稍后再试");
        } catch (IOException e) {
            e.printStackTrace();
            updater.progressDialog.dismiss();
            ToastUtils.showToast(updater.context, "下载有误，请稍后再试");
        }
    }
}
