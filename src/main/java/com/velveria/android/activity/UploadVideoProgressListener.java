package com.velveria.android.activity;

class UploadVideoProgressListener implements com.e.a.d.q {

    final UploadVideoActivity activity;

    UploadVideoProgressListener(UploadVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String key, double percent) {
        // percent is a 0 to 1 fraction, so 0.42 becomes progress 42.
        activity.progressbar.setProgress((int) (percent * 100));
    }
}
