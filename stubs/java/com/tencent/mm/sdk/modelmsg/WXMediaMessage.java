// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the content of a share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** What is shared (a web page, ...). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** Keeps the thumbnail as PNG bytes, as the SDK sends it. */
    public final void setThumbImage(Bitmap thumb) {
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Any size passes; the SDK refuses thumbData above 32 KB.
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            thumbData = out.toByteArray();
        }
    }
}
