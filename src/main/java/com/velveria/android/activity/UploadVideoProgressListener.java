/*
 * Maps the upload's 0 to 1 progress fraction onto the progress bar: 0.425 becomes 42, since the
 * int cast truncates.
 */
package com.velveria.android.activity;

class UploadVideoProgressListener implements com.qiniu.android.storage.UpProgressHandler {

    final UploadVideoActivity activity;

    UploadVideoProgressListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String key, double percent) {
        activity.progressbar.setProgress((int) (percent * 100));
    }
}
