/*
 * Pays one order with WeChat in two steps. First, a signed unified order is sent in XML. Second, a
 * signed PayReq carrying the prepay id from that reply goes through the WeChat SDK. Both
 * signatures come from sign over a parameter list sorted by a comparator, and the sign field
 * itself is added afterwards. The static orderId carries the order over to the screen that handles
 * the payment result.
 */
package com.velveria.android.activity;

import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.velveria.android.R;
import com.velveria.android.entity.Order;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * Shows the order from the "order" extra and pays it with WeChat: WeixinPrepayTask posts the
 * unified order built by buildOrderXml, and buildPayRequest hands the prepay id to the WeChat SDK,
 * whose answer opens wxapi.WXPayEntryActivity (which reads orderId).
 */
public class ConfirmPayActivity extends BaseActivity {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";

    /** The order being paid; WXPayEntryActivity loads it again after the payment. */
    public static int orderId;

    /**
     * Must hold the parsed prepay reply before buildPayRequest runs; if the prepay_id key is
     * missing, prepayId is null.
     */
    Map<String, String> payResult;
    private Order order;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
        // The order extra is required; the number and price shown here are what buildOrderXml
        // later sends.
        order = (Order) getIntent().getSerializableExtra("order");
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单号：" + order.getNumber());
        ((TextView) findViewById(R.id.tv_order_name)).setText(order.getEname());
        ((TextView) findViewById(R.id.tv_order_price)).setText("￥" + order.getFinalprice());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // Set before the task starts, so it is in place when the result screen reads it.
                orderId = order.getId();
                new WeixinPrepayTask(this).execute();
                break;
            default:
                break;
        }
    }

    /**
     * The unified order request: the order number as out_trade_no and the final price in fen.
     */
    String buildOrderXml() {
        // The price passes through its string form into fen and is rounded. 12.5 becomes 1250, and
        // 19.99, whose product with 100 comes out just under 1999, still becomes 1999.
        long totalFee = Math.round(Double.parseDouble(String.valueOf(order.getFinalprice())) * 100);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", APP_ID));
        params.add(new BasicNameValuePair("body", String.valueOf(order.getEname())));
        params.add(new BasicNameValuePair("mch_id", MCH_ID));
        params.add(new BasicNameValuePair("nonce_str", nonceStr()));
        params.add(new BasicNameValuePair("notify_url", "https://shop.example/api/v3/pay/notify"));
        params.add(new BasicNameValuePair("out_trade_no", String.valueOf(order.getNumber())));
        params.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
        params.add(new BasicNameValuePair("total_fee", String.valueOf(totalFee)));
        params.add(new BasicNameValuePair("trade_type", "APP"));
        // Sorting happens before sign is added, so the signature covers every field except itself,
        // and the sign element comes last in the XML.
        Collections.sort(params, new ConfirmPayParamComparator(this));
        params.add(new BasicNameValuePair("sign", sign(params)));
        StringBuilder sb = new StringBuilder("<xml>");
        for (NameValuePair p : params) {
            // Each pair becomes one child element, such as <total_fee>1250</total_fee>.
            sb.append('<').append(p.getName()).append('>').append(p.getValue())
                    .append("</").append(p.getName()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    /**
     * Reads the flat &lt;xml&gt; reply into a map of element name to text.
     */
    Map<String, String> parseXmlResponse(String content) {
        Map<String, String> xml = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // The root element is skipped so that only its children become entries; nextText
                // reads each child's text.
                if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                    xml.put(parser.getName(), parser.nextText());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // On a parse error the map keeps the entries read so far.
            e.printStackTrace();
        }
        return xml;
    }

    /**
     * Sends the signed pay request for the prepay id in payResult to WeChat.
     */
    void buildPayRequest() {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = payResult.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        // A fresh nonce, separate from the one sent in the unified order.
        req.nonceStr = nonceStr();
        // The time in whole seconds since the epoch.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", req.appId));
        params.add(new BasicNameValuePair("noncestr", req.nonceStr));
        params.add(new BasicNameValuePair("package", req.packageValue));
        params.add(new BasicNameValuePair("partnerid", req.partnerId));
        params.add(new BasicNameValuePair("prepayid", req.prepayId));
        params.add(new BasicNameValuePair("timestamp", req.timeStamp));
        // The params are sorted before signing, as with the unified order.
        Collections.sort(params, new ConfirmPayParamComparator2(this));
        req.sign = sign(params);
        wxApi.registerApp(APP_ID);
        wxApi.sendReq(req);
    }

    /**
     * WeChat's signature: the sorted params as name=value joined by '&amp;', then "key=" and the API
     * key, MD5 in upper-case hex.
     */
    private String sign(List<NameValuePair> sortedParams) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : sortedParams) {
            sb.append(p.getName()).append('=').append(p.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        try {
            // The text is hashed as UTF-8 bytes, so a non-ASCII body such as a Chinese product
            // name is encoded the same way every time.
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two upper-case hex digits: -1 gives FF and 10 gives 0A, so the
                // 16-byte digest yields 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty sign instead of throwing.
            return "";
        }
    }

    private String nonceStr() {
        // A decimal number below 100000000, so it has at most eight digits.
        return String.valueOf(new Random().nextInt(100000000));
    }
}
