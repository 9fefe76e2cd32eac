/*
 * Shows the user's Hongbao list and shares an envelope link to WeChat, WeChat Moments or Weibo.
 * Two background tasks report through handler to handleMessage. Code 101 is read as user info: it
 * fills envelopeId if still empty and loads the cached avatar. Code 138 is read as the list and
 * replaces the adapter's rows. The info request runs from onCreateView only when a session string
 * exists, while the list request runs on every onResume. Each share button calls prepareShare
 * first, so the link uses whatever envelopeId holds at tap time. The list consumes drag events and
 * so does not scroll.
 */
package com.velveria.android.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.R;
import com.velveria.android.adapter.RedbagAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Hongbao;
import com.velveria.android.entity.Shareable;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.ToastUtils;
import com.velveria.android.util.SessionUtil;
import com.velveria.android.util.WeiboLogin;
import com.velveria.android.util.WeChatHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包
 */
public class MyRedBagFragment extends Fragment implements Callback, OnClickListener,OnTouchListener{
	// 返回，微信分享，朋友圈分享，新浪微博，列表，列表底部
	private RedbagAdapter hongbaoAdapter;
    private ListView listView;
    private View footerView;
	private ImageView backButton;
	private ImageView shareWeixinButton;
	private ImageView shareCircleButton;
	private ImageView shareWeiboButton;
    private ImageView avatarView;
    private ImageLoader imageLoader;
    
    
    Handler handler;
    Message msg;
	private DialogWrapper loadingDialog;
	/**
	 * Handed to the adapter in onCreateView; handleMessage replaces this reference with each
	 * parsed list and passes it on through setData.
	 */
	private List<Hongbao> hongbaos = new ArrayList<Hongbao>();
    /**
     * One instance reused by all share buttons; prepareShare overwrites its fields before every
     * share.
     */
    Shareable shareData = new Shareable();
	/**
	 * Empty means not yet known; handleMessage fills it from the user info only while it is still
	 * empty, so a value given through setEnvelopeId takes precedence.
	 */
	private String envelopeId = "";
	
    /**
     * 接口地址
     */
    String infoUrl = "https://app.example/api/v3/user/info.json?";
	String applyListUrl = "https://app.example/api/v3/user/applyList.json?";// 总共获取的分享红包
	
	/**
	 * Shows the dialog before starting the task; only called from onCreateView when a session
	 * string exists.
	 */
	private void loadEnvelope() {
		loadingDialog.show();
		// 后台请求，结果经 handler 交给 handleMessage
		new Thread(new RedBagInfoLoadTask(this)).start();

	}
	
	/**
	 * Shows no dialog, yet handleMessage dismisses for every code, so whichever reply arrives
	 * first closes the dialog opened by loadEnvelope.
	 */
	public void loadHongbaoList(){
		new Thread(new RedBagListLoadTask(this)).start();
	}
	
	/**
	 * An empty string lets the next successful info reply supply the id.
	 */
	public void setEnvelopeId(String envelopeId) {
		this.envelopeId = envelopeId;
	}
	
	/**
	 * Called on every share tap; the target URL is a fixed envelope path followed by envelopeId,
	 * so with no id yet the link ends at the path.
	 */
	public void prepareShare() {							//准备分享内容
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.share);
			shareData.bitmap = bitmap;
			shareData.text = "示例商城送我的500元红包,分给你们可以海淘好多便宜货";
			shareData.activity = getActivity();
			shareData.targetUrl = "http://app.example/envelope/" + envelopeId;
		
			
			// Inflates page_product and casts its root, so that layout's root view must be an
			// ImageView or this throws ClassCastException.
			shareData.imageView = (ImageView) getActivity().getLayoutInflater().inflate( R.layout.page_product ,null);//非空
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every message code, including 138 and unknown ones.
		loadingDialog.dismiss();
		switch (msg.what) {
		case 101:
			String response = (String) msg.obj;
			try {
				JSONObject jDatum = new JSONObject(response);
				JSONObject dataObject = new JSONObject(
						jDatum.getString("data"));
				// The id is read before ret_status is checked, so a reply whose data parses fills
				// it even when the status is not success.
				if (envelopeId.equals(""))
					envelopeId = JsonParser.parseUser(
							jDatum.getString("data")).envelope.hex;
				// Set through a static call on RedbagAdapter, not on hongbaoAdapter.
				RedbagAdapter.setEnvelopeId(envelopeId);
					
				if (jDatum.getString("ret_status").equals(
						"success")) {
					
					// Only a success reply replaces the placeholder avatar set in onCreateView.
					SharedPreferences mySharedPreferences = ((MyApplication)getActivity().getApplication()).preferences;//调用全局变量，缓存
					imageLoader = new ImageLoader(getActivity());
					imageLoader.loadImage(mySharedPreferences.getString("avatar", ""), avatarView, 100,true);
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 138:
			JSONObject jsonObject = null;
			String ret_status = "";
			try {
				jsonObject = new JSONObject((String) msg.obj);
				ret_status = jsonObject.getString("ret_status");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			// A parse failure above leaves ret_status empty, so this branch is skipped and
			// jsonObject, possibly null, is never read.
			if (ret_status.equals("success")) {
				try {
					// "data" must be a top-level array; otherwise JSONException is caught and the
					// old rows stay.
					hongbaos = JsonParser.parseHongbaoList(jsonObject.getJSONArray("data").toString());
					hongbaoAdapter.setData(hongbaos);
					hongbaoAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;

		}

		return false;
	}


	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (v.getId()) {
		case R.id.ivBack:// 返回键
			fragmentTransaction.detach(MyRedBagFragment.this);
			fragmentTransaction.commit();
			break;
		case R.id.ivpyq:// 朋友圈分享
			ToastUtils.showToast(getActivity(), "准备分享");
			prepareShare();
			// The boolean picks the destination: true for Moments here, false for a chat in the
			// next case.
			WeChatHelper.shareWebpage(true, shareData);
			
			break;
		case R.id.ivweixin:// 微信
			ToastUtils.showToast(getActivity(), "准备分享");
			prepareShare();
			WeChatHelper.shareWebpage(false, shareData);
			
			break;
		case R.id.ivweibo:// 微博
			ToastUtils.showToast(getActivity(), "准备分享");
			prepareShare();
			
			
			// Weibo receives the text, the link and a fixed tag suffix joined into one post, plus
			// the bitmap; shareData.imageView is not used on this path.
			WeiboLogin.shareImage(getActivity(), shareData.text+shareData.targetUrl+" 来自@示例商城败家神器 #示例商城败家神器#",
					shareData.bitmap);
			
			
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_red_bag, container,
				false);
		backButton = (ImageView) view.findViewById(R.id.ivBack);
		Bitmap bitmap;							// 导入头像
		// Shown until a successful 101 reply loads the cached avatar; without a session that reply
		// never comes.
		bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clicklogin);
    	bitmap = BitmapUtils.roundedBitmap(bitmap);
    	avatarView = (ImageView) view.findViewById(R.id.activity_new_user_imLogin);
    	avatarView.setImageBitmap(bitmap);
		
		shareCircleButton = (ImageView) view.findViewById(R.id.ivpyq);
		shareCircleButton.setOnClickListener(this);
		shareWeixinButton = (ImageView) view.findViewById(R.id.ivweixin);
		shareWeixinButton.setOnClickListener(this);
		shareWeiboButton = (ImageView) view.findViewById(R.id.ivweibo);
		shareWeiboButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Created before loadEnvelope, which shows the dialog and whose reply is delivered through
		// this handler.
		handler = new Handler(this);
		loadingDialog = new DialogWrapper(getActivity(), "拼命加载中");
		// An empty session string skips the info request, leaving envelopeId as set (or empty) and
		// the placeholder avatar in place.
		if(!SessionUtil.readSession(getActivity()).equals(""))
		loadEnvelope();
		
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item_my_end, null);
		
        listView = (ListView) view.findViewById(R.id.lv_my_hongbao);
        listView.setOnTouchListener(this);
        hongbaoAdapter = new RedbagAdapter(getActivity(),hongbaos);
        listView.setAdapter(hongbaoAdapter);  
		listView.addFooterView(footerView);
		return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so hongbaoAdapter and handler exist when this request's
        // reply arrives.
        loadHongbaoList();
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for ACTION_MOVE consumes drags so the list cannot scroll; other actions
		// return false and reach the list normally, so taps still work.
		switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            return true; // 禁止listview的滚动
        }
        return false;
	}
}
