/*
 * Drives a grid of the user's selected heroes that ends with an "add hero" tile. showHeroList
 * stores the heroes plus that tile in allHeroes. A preference then decides whether the grid shows
 * all of them or only those from index 10 on. In edit mode the last tile is hidden and type-1
 * heroes get a delete icon. removeHero reports a hero's id to the application object and trims the
 * list passed to setRemovedIds.
 */
package com.tortatix.lolbigfoot.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectedHeroGridAdapter extends BaseAdapter {
	private ArrayList<SelectedHeroBean> displayedHeroes;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Holds whatever list setRemovedIds passes in, not a copy, so removeHero changes the caller's
	 * list.
	 */
	private ArrayList<String> removedIds=new ArrayList<String>();
	static class ViewHolder {
		ImageView heroImage;
		ImageView deleteIcon;
		ImageView stateIcon;
		TextView heroNameView;
	}
	
	/**
	 * hero_type codes used here: 0 shows the state icon, 1 can show the delete icon in edit mode,
	 * 98 hides the cell, and 99 marks the add tile outside edit mode.
	 */
	private boolean editMode = false;
	private ArrayList<SelectedHeroBean> allHeroes = new ArrayList<SelectedHeroBean>();
	private LOLApplication app;
	@Override
	public Object getItem(int position) { 
		return getHero(position);
	}
	public void setDisplayedHeroes(ArrayList<SelectedHeroBean> displayedHeroes) {
		this.displayedHeroes = displayedHeroes;
	}

	/**
	 * The context must be an Activity, since it is cast to reach its application as
	 * LOLApplication; the shared image loader is initialized only if it is not yet.
	 */
	public SelectedHeroGridAdapter(Context c) {
		context = c;
		app=(LOLApplication) ((Activity)context).getApplication();
		displayedHeroes = new ArrayList<SelectedHeroBean>();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()){
		    imageLoader.init(ImageLoaderConfiguration.createDefault(c));
		}
	    displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return displayedHeroes.size();
	}

	public SelectedHeroBean getHero(int position) {
		return displayedHeroes.size() > position ? displayedHeroes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds the add tile to the caller's own list before copying it, so the passed list grows by
	 * one item on every call. The tile's id "add" makes getView draw the add_hero drawable instead
	 * of loading an avatar.
	 */
	public void showHeroList(List<SelectedHeroBean> selectedHeroes) {
		SelectedHeroBean addBean = new SelectedHeroBean();
		addBean.hero_id = "add";
		addBean.hero_name = "添加英雄";
		addBean.hero_avator="";
		addBean.hero_point="";
		addBean.hero_gold="";
		addBean.hero_tags="";
		addBean.user_id="";
		addBean.hero_type=99;
		
		selectedHeroes.add(addBean);
		allHeroes.clear();
		allHeroes.addAll(selectedHeroes);
		
		// Any stored value except "NO", null included, shows every hero.
		boolean showAll = !TextUtils.equals(
				PreferencesUtil.getInstance(context).getShowFree(), "NO");
		this.updateDisplayList(showAll);
		
	}

	/**
	 * Adds to displayedHeroes, which after a show-all is allHeroes itself, so appended heroes land
	 * after the add tile.
	 */
	public void appendHeroes(List<SelectedHeroBean> selectedHeroes) {
		SelectedHeroBean selectedHeroBean;
		for (Iterator<SelectedHeroBean> iterator = selectedHeroes.iterator(); iterator
				.hasNext();) {
			selectedHeroBean = iterator.next();
			displayedHeroes.add(selectedHeroBean);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return 2;
	}
	
	public ArrayList<SelectedHeroBean> getDisplayedHeroes(){
		return displayedHeroes;
	}
	/**
	 * Showing all makes displayedHeroes the same list object as allHeroes. Otherwise the first ten
	 * entries are skipped, e.g. 13 heroes plus the add tile leave entries 10 to 13 on screen. With
	 * fewer than 10 entries nothing changes and no redraw is requested.
	 */
	public void updateDisplayList(boolean showAll) {
		if (showAll) {
			displayedHeroes = allHeroes;
			notifyDataSetChanged();
		} else {
			if (allHeroes.size() >= 10) {
				displayedHeroes = new ArrayList<SelectedHeroBean>(allHeroes
						.subList(10, allHeroes.size()));
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * When displayedHeroes is allHeroes, this empties both.
	 */
	public void clearHeroes(){
		displayedHeroes.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Marks the last displayed entry, which is the add tile after showHeroList, as 98 so it is
	 * hidden while editing, and back to 99 afterwards; the display list must be non-empty.
	 */
	public void setEditMode(boolean edit){
		editMode = edit;
		if (editMode == true){
			getHero(getCount()-1).hero_type=98;
		}
		else{
			getHero(getCount()-1).hero_type=99;
		}
		notifyDataSetChanged();
	}
	public boolean isEditMode(){
		return editMode;
	}
	public void setRemovedIds(ArrayList<String> removedIds){
		this.removedIds=removedIds;
	}
	/**
	 * app.addItem gets the full hero id, while removedIds loses only the part before the first
	 * "f", e.g. "12f" removes "12". The id must contain "f", because indexOf returns -1 otherwise
	 * and substring then throws.
	 */
	public void removeHero(int position){
		
		app.addItem(displayedHeroes.get(position).hero_id);
		String heroId=displayedHeroes.get(position).hero_id;
		int i=heroId.indexOf("f");
		removedIds.remove(heroId.substring(0,i));
		
		
		
		displayedHeroes.remove(position);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View resultView = null;
		ViewHolder holder;
		SelectedHeroBean hero = getHero(position);
		if (convertView == null) {
			resultView = LayoutInflater.from(context).inflate(
					R.layout.item_herogrid, parent, false);
			holder = new ViewHolder();
			assert resultView != null;
			holder.heroImage = (ImageView) resultView
					.findViewById(R.id.hero_image);
			holder.deleteIcon = (ImageView) resultView
					.findViewById(R.id.hero_delete);
			holder.stateIcon = (ImageView) resultView
					.findViewById(R.id.hero_state);
			holder.heroNameView = (TextView) resultView
					.findViewById(R.id.hero_text);
			resultView.setTag(holder);
		} else {
			resultView = convertView;
			holder = (ViewHolder) resultView.getTag();
		}
		
		// Type 0 always shows the state icon and never the delete icon; any other type shows the
		// delete icon only while editing, and only for type 1.
		if (hero.hero_type == 0) {
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			holder.stateIcon.setVisibility(View.GONE);
			if (editMode == true && hero.hero_type == 1) {
				holder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
			}
		}
		
		if(hero.hero_id.equals("add")){
			holder.heroImage.setImageResource(R.drawable.add_hero);
		}else{
			imageLoader.displayImage(hero.hero_avator, holder.heroImage, displayOptions, null);
		}
		holder.heroNameView.setText(hero.hero_name);
		
		// Visibility is reset both ways on every bind, so a recycled cell that once held the
		// hidden tile becomes visible again.
		if(hero.hero_type==98){
			
			resultView.setVisibility(View.GONE);
		}else{
			resultView.setVisibility(View.VISIBLE);
		}
		
		return resultView;
	}

	

}
