/*
 * Shows a product passed in as the serialized "fabu" extra and lets the user publish it with a
 * typed reason. onCreate binds the views and creates the ImageLoader and ApiClient, and only then
 * calls loadImages. loadImages parses fabu.img as a JSON array of image URLs and inflates one
 * gallery item per URL, marking the first as the main picture. Tapping confirm parses the same
 * list again and sends it with the reason and main picture URL through publishFabu. The reply
 * arrives in onResponse, where action 146 either opens the success screen or shows the server's
 * message.
 */
package com.velveria.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveria.android.entity.Fabu;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtil;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.net.api.ApiClient;
import com.velveria.android.net.api.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 发布
 */
public class FabuActivity extends Activity implements Handler.Callback, View.OnClickListener, ResponseListener
{
    private ImageView iv_fabu_back;// 返回键
    private TextView tv_fabu_name;// 名称
    private TextView tv_fabu_price;// 价格
    private EditText et_fabu_reason;// 理由
    private TextView tv_fabu_sure;// 确认发布
    /**
     * Holds the URL at index 0 of the image list, set in loadImages, and stays empty when the list
     * is empty.
     */
    String mainPicUrl = ""; // 主图
    // 图片集合
    LinearLayout galleryLinearLayout;
    private LinearLayout itemLinearLayout; // 图集条目
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ImageView iv_propic;
    private TextView tv_zhutu;
    int pictureIndex = 0;
    private Fabu fabu;
    private ApiClient mApiClient;
    private JSONArray imgArray = null;
    private MyApplication app;

    @TargetApi(19)
    private void loadImages() {
        // Every later step reads from fabu, so the launching intent must carry it under "fabu".
        fabu = (Fabu) getIntent().getSerializableExtra("fabu");
        try {
            // A parse failure is only printed, and the loop below still runs.
            imgArray = new JSONArray(fabu.img);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            for (int i = 0; i < imgArray.length(); i++) {
                // Each URL gets its own inflated item, so the gallery holds one child per image,
                // in array order.
                itemLinearLayout = (LinearLayout) inflater.inflate(R.layout.item_fabu_pic, null);
                iv_propic = (ImageView) itemLinearLayout.findViewById(R.id.iv_propic);
                // A fresh ImageLoader is made for each item, replacing the one created in
                // onCreate.
                imageLoader = new ImageLoader(FabuActivity.this);
                imageLoader.displayImage((String) imgArray.get(i).toString(), iv_propic, 300, false);
                tv_zhutu = (TextView) itemLinearLayout.findViewById(R.id.tv_zhutu);
                // Index 0 is the main picture: its label is shown, it gets the red box background,
                // and its URL goes into mainPicUrl. With three URLs, only the first is labelled
                // and boxed.
                if (i == 0) {
                    tv_zhutu.setVisibility(View.VISIBLE);
                    itemLinearLayout.setBackground(getResources().getDrawable(R.drawable.shape_red_box));
                    mainPicUrl = (String) imgArray.get(i).toString();
                } else {
                    tv_zhutu.setVisibility(View.GONE);
                }
                // Each thumbnail's listener is given this activity, its index and its URL.
                iv_propic.setOnClickListener(new FabuPicClickListener(this, i, (String) imgArray.get(i).toString()));
                galleryLinearLayout.addView(itemLinearLayout);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        tv_fabu_name.setText(fabu.title);
        // The price gets an "RMB " prefix, so a price of 99 shows as "RMB 99".
        tv_fabu_price.setText("RMB " + fabu.price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        inflater = LayoutInflater.from(this);
        tv_fabu_name = (TextView) findViewById(R.id.tv_fabuname);
        tv_fabu_price = (TextView) findViewById(R.id.tv_fabuprice);
        tv_fabu_sure = (TextView) findViewById(R.id.tv_fabusure);// 确认发布
        tv_fabu_sure.setOnClickListener(this);
        et_fabu_reason = (EditText) findViewById(R.id.et_reason);
        galleryLinearLayout = (LinearLayout) findViewById(R.id.galleryLinearLayout);
        iv_fabu_back = (ImageView) findViewById(R.id.iv_fabuback);
        iv_fabu_back.setOnClickListener(this);
        imageLoader = new ImageLoader(FabuActivity.this);
        // This activity is passed in as the first argument and implements ResponseListener, which
        // is how publish replies reach onResponse.
        mApiClient = new ApiClient(this, null, 1);
        app = (MyApplication) getApplication();
        // This must come last, because loadImages uses the inflater, the gallery layout and the
        // name and price views bound above.
        loadImages();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled here; returning false leaves the message to any other handling.
        return false;
    }

    @Override
    @TargetApi(19)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fabuback:
                finish();
                break;
            case R.id.tv_fabusure: {
                // The reason is sent exactly as typed, including when it is empty.
                String reason = et_fabu_reason.getText().toString();
                JSONArray imgArray = null;
                try {
                    // The image list is parsed again from fabu.img rather than reused, then turned
                    // back into a JSON string for the request.
                    imgArray = new JSONArray(fabu.img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The arguments are, in order, the source URL, title, price, reason, image list
                // JSON, an empty string and the main picture URL chosen in loadImages.
                mApiClient.publishFabu(fabu.url, fabu.title, fabu.price, reason, imgArray.toString(), "", mainPicUrl);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResponse(String result, int action, int requestId) {
        // If the result is not valid JSON, ret_status stays empty and json stays null, so the
        // failure branch is taken and its toast is skipped.
        String ret_status = "";
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            ret_status = json.getString("ret_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (action) {
            // Only action 146 is handled; replies for any other action fall through with no
            // effect.
            case 146: {
                if (ret_status.equals("success")) {
                    startActivity(new Intent(this, SuccessDisActivity.class));
                    // Finishing after starting the success screen keeps back navigation from
                    // returning to this form. The application's fabuPublished flag is then set.
                    FabuActivity.this.finish();
                    app.fabuPublished = true;
                } else {
                    try {
                        if (json != null) {
                            // On failure the server's "data" field becomes the toast text.
                            ToastUtil.show(this, json.getString("data").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
