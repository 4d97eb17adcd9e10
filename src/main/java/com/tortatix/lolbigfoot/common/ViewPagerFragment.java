/*
 * onPageShown and loadDataIfNeeded only call loadData, so each showing runs all four hooks again;
 * a page that should load once must track that itself.
 */
package com.tortatix.lolbigfoot.common;

import android.support.v4.app.Fragment;

/**
 * ViewPager中各页的基类。页面显示时由ViewPager的监听调用 loadData / loadDataIfNeeded /
 * onPageShown，三者都走到 loadData；默认的 loadData 再调用各页可能重写的加载方法
 * （lazyLoad、onPageSelected、fetchData、loadMore，默认为空）。各页只重写其中一个。
 */
public abstract class ViewPagerFragment extends Fragment {

	public void onPageShown() {
		loadData();
	}

	public void loadDataIfNeeded() {
		loadData();
	}

	/**
	 * The hooks run in this fixed order on every call.
	 */
	public void loadData() {
		lazyLoad();
		onPageSelected();
		fetchData();
		loadMore();
	}

	public void lazyLoad() {
	}

	public void onPageSelected() {
	}

	public void fetchData() {
	}

	public void loadMore() {
	}
}
