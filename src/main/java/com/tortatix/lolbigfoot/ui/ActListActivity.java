/*
 * Loads a list of activity items from the server when the screen opens and shows them in a list.
 * onCreate sets the layout, binds the list to its adapter, hides the top banner and attaches the
 * offer-wall click listener, then starts LoadActListTask. That task fetches JSON in the
 * background. It adds the account id and token only when a user id is stored. On success it shows
 * or hides the banner from the response flag and replaces the adapter's items with the returned
 * list.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dm.android.DMOfferWall;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.ActListAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.model.AdWallResponse;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;
import com.tortatix.lolbigfoot.storage.bean.ActivityBean;
import com.tortatix.sdk_178.Platform178;

import java.io.IOException;
import java.util.List;

import net.youmi.android.offers.OffersManager;

import org.apache.http.HttpException;

public class ActListActivity extends BaseActivity{
	private String className = this.getClass().getSimpleName();
	private ListView listView;
	private ActListAdapter adapter;
	private RelativeLayout adsLayout;
	Context context;
	
	public void backclick(View view){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actlist_activtiy);
		context = this;
		initViews();
		setAdsClick();
		new LoadActListTask(this).execute();
	}
	
	private void setAdsClick() {
		// The banner layout stays clickable while hidden. The listener only matters once onSuccess
		// makes the banner visible.
		adsLayout.setOnClickListener(new OffersWallClickListener(this));
	}
	/**
	 * The clock is cut into slots of timesperhour seconds, and the two walls alternate between
	 * slots. With timesperhour 30, seconds 0-29 of each 60-second cycle open the first wall and
	 * seconds 30-59 open the second.
	 */
	private void showAds(int timesperhour){
		// alternate between the two offer walls in slots of timesperhour seconds
		long timesec = System.currentTimeMillis()/1000;
		if(timesec%(timesperhour*2)<timesperhour)
			DMOfferWall.getInstance(context).showOfferWall(context);
		else
			OffersManager.getInstance(context).showOffersWall();
	}
	private void initViews(){
		listView = (ListView) findViewById(R.id.activity_list);
		adapter = new ActListAdapter(this);
		listView.setAdapter(adapter);
		adsLayout = (RelativeLayout) findViewById(R.id.tv_topads);
		// The banner starts hidden. Only a successful response whose flag is "1" makes it visible.
		adsLayout.setVisibility(View.GONE);
	}
	
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		String version = packInfo.versionName;
		return version;
	}
	
	class LoadActListTask extends AsyncTaskForUserLogin{
		public LoadActListTask(Context paramsContext) {
			super(paramsContext);
		}
		
		@Override
		protected BaseResponse fetchData(Void... params) {
			String json = null;
			String account = "";
			String token = "";
			// When no user id is stored, account and token stay empty strings and are sent that
			// way.
			if(!LOLApplication.getUserIdString(context).equals("")){
				account = Platform178.getInstance().getAccount(context).getUserId()+"";
				token = Platform178.getInstance().getAccount(context).getToken();
			}
			try {
				ApiClient client = new ApiClient();
				// The request carries the version name and the fixed value "2". Any exception
				// leaves json null, and that null is passed to parseJson unchanged.
				json = client.getActivityList(account,token,getVersionName(),"2");
			} catch (IOException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return JsonUtils.parseJson(json, AdWallResponse.class);
		}


		@Override
		public void onNetworkError() {

		}
		
		@Override
		protected void onPreExecute() {
			// The flag is set before super.onPreExecute so that the base step sees it when it
			// runs.
			super.setLoginRequired(false);
			super.onPreExecute();
		}
		
		@Override
		public void onFailure(BaseResponse resposne) {
			
		}
		
		@Override
		protected void handleResult(BaseResponse response) {
			super.handleResult(response);
		}

		@Override
		public void onSuccess(BaseResponse response) {
			AdWallResponse res = (AdWallResponse) response;
			List<ActivityBean> actlist = res.getResult().getItems();
			String flag = res.getResult().getIsShowAdwall();
			if(flag.equals("1")){
				adsLayout.setVisibility(View.VISIBLE);
			}else{
				adsLayout.setVisibility(View.GONE);
			}
			// An empty or missing item list keeps the adapter's previous entries. The banner
			// visibility has already been updated by this point.
			if(actlist == null||actlist.size()==0)
				return;
			// The adapter is cleared before adding, so the list shows only this response's items
			// and never duplicates them.
			adapter.clearActivities();
			adapter.addActivities(actlist);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
