/*
 * Feeds images into a CommentInputDialog from broadcasts, writing directly into the dialog's
 * imageFile, crawler and imageContainer fields. One action carries a content URI that is resolved
 * to a file path and added as an image, with an empty string as the second argument. The other
 * carries a serialized WebCrawler: its file and img are added, followed by a row showing its title
 * and URL.
 */
package com.velveria.android.view.popupWindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.activity.MainActivity;
import com.velveria.android.entity.WebCrawler;
import com.velveria.android.network.RequestKeys;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.UiUtils;

import java.io.File;

class PopupBroadcastReceiver extends BroadcastReceiver {
    final CommentInputDialog popup;

    PopupBroadcastReceiver(CommentInputDialog commentInputDialog) {
        popup = commentInputDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.velveria.android.PASS_CALUE_POP_INPUT".equals(intent.getAction())) {
            String commentUri = intent.getStringExtra(RequestKeys.commentUriKey);
            // A missing URI extra shows an error toast. A URI whose resolved path fails
            // isValidString is dropped silently, leaving imageFile unchanged.
            if (commentUri != null) {
                String path = MainActivity.getPath(context, Uri.parse(commentUri));
                if (UiUtils.isValidString(path)) {
                    popup.imageFile = new File(path);
                    popup.addImage(popup.imageFile, "");
                }
            } else {
                ToastUtils.showToast(context, "图片出错了!");
            }
        } else if ("com.velveria.android.WEB_INTERNTET_FOUND".equals(intent.getAction())) {
            popup.crawler = (WebCrawler) intent.getSerializableExtra("webCrawler");

            // imageFile takes the crawler's file, replacing any image set earlier by the URI
            // branch.
            popup.imageFile = popup.crawler.getFile();
            popup.addImage(popup.crawler.getFile(), popup.crawler.getImg());

            // Show the crawled page's title and link below the image
            View view = View.inflate(context, R.layout.add_layout_desc, null);
            LinearLayout addLayoutDesc = (LinearLayout) view;
            TextView title = (TextView) addLayoutDesc.findViewById(R.id.tv_title);
            TextView link = (TextView) addLayoutDesc.findViewById(R.id.tv_link);
            title.setText(popup.crawler.getTitle());
            link.setText(popup.crawler.getUrl());
            // The description row is appended to imageContainer only after addImage has run.
            popup.imageContainer.addView(addLayoutDesc);
        }
    }
}
