/*
 * Lists the user's collected strategies in a pull-to-refresh list, fed from two sources into one
 * adapter. On start it reads the user's collect rows from the local database and shows them ten at
 * a time through LocalCollectPageTask. FetchCollectTask pages the server list: page one replaces
 * the adapter's rows, later pages are appended, and each page is written back to both stores so
 * the local pager can show it offline. A failed first server page falls back to the local pager
 * from its start. Both tasks share canLoad, the page counters and the footer text.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroStratDetailAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.HeroStratResponse;
import com.tortatix.lolbigfoot.storage.bean.CollectListBean;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratStore;
import com.tortatix.lolbigfoot.storage.hero.HeroStratStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StratCollectActivity extends BaseActivity {
	private PullToRefreshListView listView;
	/**
	 * Fetches strategies from the server and caches strategy beans; it shares one DatabaseHelper
	 * with collectDao, which holds the per-user collect rows.
	 */
	private HeroStratStore collectRepository;
	private TextView footerText;
	private RelativeLayout noDataLayout;
	CollectStratStore collectDao;
	TextView clearAllView;
	
	String TAG = "StratCollectActivity";
	
	HeroStratDetailAdapter adapter;//攻略适配器
	/**
	 * Next server page to request, starting at 1; it only advances after a successful non-empty
	 * page, so a failed or empty request is repeated with the same number.
	 */
	int pageIndex;
	/**
	 * Zero-based index of the next local page of ten.
	 */
	private int localPage;
	/**
	 * Cleared while either task runs and set again once its result has been applied.
	 */
	public boolean canLoad;
	/**
	 * Read once in onCreate; stays null if the query throws, and the local pager sorts it in
	 * place.
	 */
	List<CollectListBean> localCollects;
	private String userId;
	private String token;
	/**
	 * Lets the local pager sort localCollects only on its first run, so later pages slice the same
	 * order.
	 */
	public boolean needSort;
	/**
	 * Set when the first server page brings results and reset when page one fails.
	 */
	boolean hasLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.strat_collect);

		hasLoaded = false;
		canLoad = true;
		needSort = true;
		
		userId = getIntent().getStringExtra("user_id");
		token = getIntent().getStringExtra("token");
		noDataLayout = (RelativeLayout)findViewById(R.id.nodata_layout);//找布局
		
		 DatabaseHelper mDatabaseHelper = new DatabaseHelper(this);
	        collectRepository = new HeroStratStore(this, mDatabaseHelper);
	        collectDao = new CollectStratStore(this, mDatabaseHelper);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);//找到替换了自带ListView的listview
		listView.setOnRefreshListener(new StratCollectRefreshListener(this));//拉刷新
		listView.setOnLastItemVisibleListener(new StratCollectLoadMoreListener(this));//底部滑动监听加载更多

		ListView actualListView = listView.getRefreshableView();
		adapter = new HeroStratDetailAdapter(this);
		actualListView.setAdapter(adapter);
		View view = LayoutInflater.from(this).inflate(R.layout.footview_list, null);//找到底部布局
		footerText = (TextView)view.findViewById(R.id.foot_text);
		// The footer is a non-selectable row that carries every loading, empty and end-of-list
		// message.
		actualListView.addFooterView(view,null,false);
		
		// Only pull-down refresh is on; further rows come through the last-item-visible listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		actualListView.setOnItemClickListener(new StratCollectItemClickListener(this));//list的点击
		
		clearAllView = (TextView)findViewById(R.id.tv_clean_all);//清空所有的
		clearAllView.setOnClickListener(new StratCollectClearClickListener(this));
		
		// Local rows are stored under the logged-in user's id, so they are read under it too.
		String localUserId = LOLApplication.getUserIdString(StratCollectActivity.this);
		//加载本地的收藏记录
		
        try {
			localCollects = collectDao.queryByUser(localUserId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        // The screen starts from the local store; server paging begins at page 1.
        pageIndex = 1;//分页标签
		localPage = 0;
		new LocalCollectPageTask(this, true).execute(new Void[0]);//执行本地的
	}

	/*
	 *顶部标题栏效果实现--返回按钮
	 */
	public void backclick(View v){
		this.finish();
	}
	public void showClearDialog(){
    	LayoutInflater inflater = LayoutInflater.from(StratCollectActivity.this);
    	View view = inflater.inflate(R.layout.mydialog_style, null);
    	TextView titleView = (TextView)view.findViewById(R.id.title);
    	TextView messageView = (TextView) view.findViewById(R.id.message);
    	TextView positionView = (TextView) view.findViewById(R.id.position);
    	TextView cancelView = (TextView) view.findViewById(R.id.cancel);
    	AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
    	dialog.show();
    	// The size is changed after show(), so the wrap-content width and height apply to the
    	// shown window.
    	WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
		lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
    	titleView.setText("清空");
    	messageView.setText("是否清空所有已收藏的攻略？");
    	positionView.setBackgroundResource(R.drawable.select_delect_confrim);
    	cancelView.setBackgroundResource(R.drawable.select_cancel);
        positionView.setOnClickListener(new StratCollectClearConfirmListener(this, dialog));
    	cancelView.setOnClickListener(new StratCollectDialogDismissListener(this, dialog));
    }

	/**
	 * Loads one server page of collected strategies for userId and token in the background and
	 * applies it to the list on the UI thread.
	 */
	class FetchCollectTask extends LoadingTask<Void, Void, HeroStratResponse>{
		@Override
		protected HeroStratResponse doInBackground(Void... params) {
			return loadCollects(params);
		}
		@Override
		protected void onPostExecute(HeroStratResponse result) {
			showCollects(result);
		}
		public FetchCollectTask(Activity activity, boolean showToast) {
			super(activity, new StratCollectCancelListener(StratCollectActivity.this), true, true, showToast);
		}
		@Override 
		protected void onPreExecute() {
			canLoad = false;
			super.onPreExecute();
			footerText.setText("加载中...");//加载中
			footerText.setVisibility(View.VISIBLE);
		}
		protected HeroStratResponse loadCollects(Void... params) {
			Log.e(TAG,"GetDataTask");
			HeroStratResponse response = null;//总的攻略
			try {//获取userid,pageindex,token然后获取
				// Any exception leaves response null, which showCollects handles as a failed
				// request.
				response = collectRepository.fetchStrategies(userId, pageIndex+"", token);//通过网络连接获取攻略
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		protected void showCollects(HeroStratResponse response){
			canLoad = true;
			listView.onRefreshComplete();//秀出结果
			// Only code "0" counts as success; any other code or a null response takes the failure
			// branch.
			if(response != null && TextUtils.equals(response.code, "0")){ // success
				if(response.strategies != null && response.strategies.size() != 0){//有攻略的话
					clearAllView.setVisibility(View.VISIBLE);
					// Page one replaces what the local pager put in the adapter instead of
					// appending to it.
					if(pageIndex == 1){
						hasLoaded = true;
						adapter.clearStrats();
					}
					pageIndex++;
					footerText.setVisibility(View.GONE);
					adapter.addStrats(response.strategies);//适配器加载攻略
					listView.setVisibility(View.VISIBLE);
					try {
						// Strategies and collect rows are stored so that the local pager can show
						// them later. The list carries no hero_id, so a stored one is kept for the skill tips.
						for(HeroStratBean strat : response.strategies){
							HeroStratBean stored = collectRepository.findByStrategyId(strat.strategy_id);
							if(stored != null) strat.hero_id = stored.hero_id;
						}
						collectRepository.saveAll(response.strategies);
						List<CollectListBean> needSave = new ArrayList<CollectListBean>();
						for(int i = 0; i < response.strategies.size(); i++){
							CollectListBean collect = new CollectListBean();
							collect.setStrategy_collect_time(Long.valueOf(response.strategies.get(i).strategy_collect_time));
							// The row id joins user id and strategy id, e.g. user "7" and strategy
							// "42" give "742", so the same collect always yields the same id.
							collect.setId(userId+response.strategies.get(i).strategy_id);
							collect.setStrategy_id(response.strategies.get(i).strategy_id);
							collect.setUser_id(userId);
							needSave.add(collect);
						}
						if(needSave.size() != 0)
							collectDao.saveAll(needSave);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}else if(pageIndex == 1 
						&& response.strategies != null
						&& response.strategies.size() == 0){
					adapter.clearStrats();
					footerText.setText("还没有收藏任何攻略，赶快去收藏吧！");
					footerText.setVisibility(View.VISIBLE);
					clearAllView.setVisibility(View.GONE);
				}else if(adapter.getCount() == 0){
					footerText.setText("还没有收藏任何攻略，赶快去收藏吧！");
					footerText.setVisibility(View.VISIBLE);
					clearAllView.setVisibility(View.GONE);
				}else{
					footerText.setText("没有更多了");
					footerText.setVisibility(View.VISIBLE);
				}
			}else{//失败了的话
				// A failed first page clears the adapter and restarts the local pager from page 0
				// so the offline copy is shown; failures on later pages only change the footer.
				if(pageIndex == 1){
					adapter.clearStrats();
					hasLoaded = false;
					localPage = 0;
					new LocalCollectPageTask(StratCollectActivity.this, true).execute(new Void[0]);
				}else if( localCollects != null && localCollects.size() != 0){
					footerText.setVisibility(View.VISIBLE);
					footerText.setText("没有更多了");
				}else{
					footerText.setText("还没有收藏任何攻略，赶快去收藏吧！");
					footerText.setVisibility(View.VISIBLE);
					clearAllView.setVisibility(View.GONE);
				}
			}
			super.onPostExecute(response);
		}
	}
	/**
	 * Shows the next ten locally stored collects, in the order set by CollectTimeComparator, by
	 * looking up their strategy beans in the strategy store.
	 */
	class LocalCollectPageTask extends LoadingTask<Void, Void, List<HeroStratBean>>{
		@Override
		protected List<HeroStratBean> doInBackground(Void... params) {
			return loadLocalPage(params);
		}
		@Override
		protected void onPostExecute(List<HeroStratBean> result) {
			showLocalPage(result);
		}
		public LocalCollectPageTask(Activity activity, boolean showToast) {
			super(activity, new StratCollectLocalPageCancelListener(StratCollectActivity.this), true, true, showToast);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			footerText.setText("加载中...");
			footerText.setVisibility(View.VISIBLE);
			canLoad = false;
		}
		protected List<HeroStratBean> loadLocalPage(Void... params) {
			Log.e(TAG,"GetDataTaskForDB");
			List<HeroStratBean> strats = null;
			if(localCollects != null && localCollects.size() != 0){
				if(needSort){
					CollectTimeComparator cmp =  new CollectTimeComparator(this);  
		            Collections.sort(localCollects, cmp);
		            needSort = false;
				}
				List<String> ids = new ArrayList<String>();
				// 每页10条
				if(localPage <= localCollects.size()/10){
					List<CollectListBean> localItems;
					// Strictly greater: with 20 rows and localPage 1, 20 > 20 fails and the else
					// branch takes 10–20, the same slice.
					if(localCollects.size() > localPage*10+10){
						localItems = localCollects.subList(localPage*10,localPage*10+10);
					}else{
						localItems = localCollects.subList(localPage*10,localCollects.size());
					}
					for(int i = 0; i < localItems.size(); i++){
						ids.add(localItems.get(i).strategy_id);
					}
					try {
						// Only strategies already cached by FetchCollectTask or earlier saves can
						// be found here.
						strats = collectRepository.findAllByStrategyIds(ids);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			return strats;
		}
		protected void showLocalPage(List<HeroStratBean> localStrats){
			canLoad = true;
			// localPage advances only when beans came back, so an empty or failed read is tried
			// again at the same page next time.
			if(localStrats != null && localStrats.size() != 0){
				localPage++;
				clearAllView.setVisibility(View.VISIBLE);
				footerText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				adapter.addStrats(localStrats);
				super.onPostExecute(localStrats);
			}else if(localCollects == null 
					|| localCollects.size() == 0){
				footerText.setText("本地还没有任何离线攻略");
				clearAllView.setVisibility(View.GONE);
				super.onPostExecute(localStrats);
			}else if(adapter.getCount() == 0){
				footerText.setText("还没有收藏任何攻略，赶快去收藏吧！");
				footerText.setVisibility(View.VISIBLE);
				clearAllView.setVisibility(View.GONE);
				super.onPostExecute(localStrats);
			}else{
				footerText.setText("没有更多了");
				footerText.setVisibility(View.VISIBLE);
				super.onPostExecute(localStrats);
			}
		}
	}
}
