/*
 * Shows the signed-in user's list of Disclose posts below an avatar. onCreateView builds the list
 * on an empty adapter backed by the disclosures list and sets the avatar. An empty session string
 * gets a rounded placeholder; otherwise the URL cached under "avatar" is loaded. It then calls
 * loadData once, which shows the dialog and starts a background task. handleMessage runs on the
 * main thread through handler, with this fragment as its Callback, and replaces the adapter's data
 * when the reply reports success. handler and loadingDialog are created just before loadData
 * because the request depends on both.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.velveria.android.R;
import com.velveria.android.adapter.DiscloseAdapter;
import com.velveria.android.image.ImageLoader;
import com.velveria.android.entity.Disclose;
import com.velveria.android.util.BitmapUtils;
import com.velveria.android.util.JsonParser;
import com.velveria.android.util.DialogWrapper;
import com.velveria.android.util.MyApplication;
import com.velveria.android.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的晒单
 */
public class MyAddFragment extends Fragment implements Callback, OnClickListener {

	private DiscloseAdapter discloseAdapter;
	private ListView listView;
	private View footerView;

	private ImageView backButton;
    private ImageView avatarView;
    private ImageLoader imageLoader;
    
    /**
     * Built with this fragment as its Callback, so each message sent to it lands in handleMessage
     * on the thread that ran onCreateView.
     */
    Handler handler;
    Message msg;
    
    String myExploreUrl = "https://app.example/api/v3/user/myexplorer.json?";
    /**
     * Starts empty and is handed to the adapter in onCreateView; handleMessage replaces this
     * reference with each freshly parsed list and passes it on through setData.
     */
    List<Disclose> disclosures = new ArrayList<Disclose>();
	private DialogWrapper loadingDialog;

	/**
	 * Needs loadingDialog to exist, so it can only run after onCreateView has created it.
	 */
	private void loadData() {
		loadingDialog.show();
		// 后台请求，结果经 handler 交给 handleMessage
		new Thread(new MyAddLoadTask(this)).start();

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed before parsing, so the dialog closes even when the reply is not valid JSON.
		loadingDialog.dismiss();
		// Stays empty if msg.obj is not valid JSON or has no "ret_status", so the success check
		// fails and the list keeps its current rows; jsonObject may then be null, but it is only
		// read inside that branch.
		String ret_status = "";
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject((String) msg.obj);
			ret_status = jsonObject.getString("ret_status");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		// Only code 111 is acted on; any other code just closes the dialog.
		switch (msg.what) {
		case 111:
			try {
				if (ret_status.equals("success")) {

					// Here "data" must be a top-level array, e.g.
					// {"ret_status":"success","data":[...]}; a missing or non-array value throws
					// JSONException, caught below, and the old rows stay.
					disclosures = JsonParser.parseDiscloses(jsonObject.getJSONArray("data").toString());
					discloseAdapter.setData(disclosures);
					discloseAdapter.notifyDataSetChanged();
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		}

		// Returning false also passes the message to the Handler's own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}


	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (v.getId()) {
		

		case R.id.ivAddBack:// 返回键
			// Detach tears down this fragment's view but keeps the instance in the
			// FragmentManager.
			fragmentTransaction.detach(MyAddFragment.this);
			fragmentTransaction.commit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_add, container, false);
		backButton = (ImageView) view.findViewById(R.id.ivAddBack);
		backButton.setOnClickListener(this);
		
		avatarView = (ImageView) view.findViewById(R.id.activity_my_add_avatar);
        listView = (ListView) view.findViewById(R.id.my_add_lv);
	        
        discloseAdapter = new DiscloseAdapter(getActivity(),disclosures);
        listView.setAdapter(discloseAdapter);  
        
        // An empty session string counts as logged out.
        if(SessionUtil.readSession(getActivity()).equals("")){//没有传入token
	        	Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.clicklogin);
	        	bitmap = BitmapUtils.roundedBitmap(bitmap);
	        	avatarView = (ImageView) view.findViewById(R.id.activity_my_add_avatar);
	        	avatarView.setImageBitmap(bitmap);
	        	        }else{
	        	SharedPreferences mySharedPreferences = ((MyApplication)getActivity().getApplication()).preferences;//调用全局变量，缓存
	        	
	        	imageLoader = new ImageLoader(getActivity());
	        	imageLoader.loadImage(mySharedPreferences.getString("avatar", ""), avatarView, 100,true);
	        }
		
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_item_my_end, null);
        listView.addFooterView(footerView);
        // onClick only matches the back button's id, so a tap on the avatar does nothing.
        avatarView.setOnClickListener(this);
        
		// Must exist before loadData starts, since the reply is delivered through it.
		handler = new Handler(this);
		loadingDialog = new DialogWrapper(getActivity(), "拼命加载中");
		loadData();
		return view;
	}

}
