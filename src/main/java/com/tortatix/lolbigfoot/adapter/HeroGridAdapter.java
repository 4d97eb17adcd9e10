/*
 * Shows heroes in a grid that works either as a plain browser or, in edit mode, as a multi-select
 * picker. The selection is held twice. Each bean has an addFlag, and the static selectedStates map
 * holds a 1 or 0 per hero id. Both HeroClickListener and getView write to them. getSelectedHeroes
 * builds the result from the flags, and getSelectedIds builds it from the map.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;
import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeroGridAdapter extends BaseAdapter {

    Context context;
    ArrayList<AlltheHeroBean> heroes;
    boolean editMode = false;
    /**
     * Static, so it is shared by every instance. Each constructor call replaces it with an empty
     * map, which drops any selection made through an earlier adapter.
     */
    static HashMap<String, Integer> selectedStates;

    public HeroGridAdapter(Context context, boolean editMode) {
        this.context = context;
        heroes = new ArrayList<AlltheHeroBean>();
        this.editMode = editMode;
        selectedStates = new HashMap<String, Integer>();
    }

    @Override
    public int getCount() {
        return heroes.size();
    }

    @Override
    public Object getItem(int position) {
        return getHero(position);
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    public AlltheHeroBean getHero(int position) {
        AlltheHeroBean hero = null;
        if (heroes.size() > position) {
            hero = heroes.get(position);
        }
        return hero;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addHeroes(List<AlltheHeroBean> newHeroes) {
        heroes.addAll(newHeroes);
        this.notifyDataSetChanged();
    }

    /**
     * Copies each flagged hero into a SelectedHeroBean whose id gets the "favorite" suffix, so
     * hero "17" becomes "17favorite". It returns null rather than an empty list when nothing is
     * flagged.
     */
    public ArrayList<SelectedHeroBean> getSelectedHeroes() {
        ArrayList<SelectedHeroBean> selectedList = new ArrayList<SelectedHeroBean>();
        SelectedHeroBean hero;
        for (int i = 0; i < heroes.size(); i++) {
            if (heroes.get(i).addFlag == 1) {
                hero = new SelectedHeroBean();
                hero.hero_id = heroes.get(i).hero_id + "favorite";
                hero.hero_name = heroes.get(i).hero_name;
                hero.hero_avator = heroes.get(i).hero_avator;
                hero.hero_gold = heroes.get(i).hero_gold;
                hero.hero_point = heroes.get(i).hero_point;
                hero.hero_tags = heroes.get(i).hero_tags;
                hero.hero_type = 1;
                hero.user_id = "user1";
                selectedList.add(hero);
            }
        }
        return (selectedList != null && selectedList.size() > 0 ? selectedList : null);
    }

    public ArrayList<AlltheHeroBean> getHeroes() {
        return heroes;
    }

    public void clear() {
        heroes.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Joins the ids whose map value is 1 with commas. With entries {a=1, b=0, c=1}, the buffer
     * holds "a,c," and the result is "a,c". The order follows HashMap iteration, not the grid
     * order.
     */
    public String getSelectedIds() {
        StringBuffer select = new StringBuffer();
        Iterator<Map.Entry<String, Integer>> iter = selectedStates.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Integer> entry = iter.next();
            String key = entry.getKey();
            Log.e("devuser", "key=" + key);
            if (entry.getValue() == 1) {
                select.append(key).append(",");
            }
        }
        Log.e("devuser", "select=" + select);
        // Any selected id adds at least one character plus a comma, so a length above 1 means
        // something was picked. The trailing comma is cut off, and the method returns null when
        // nothing is selected.
        return (select != null && select.length() > 1 ? select.toString().substring(0, select.length() - 1) : null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlltheHeroBean hero = getHero(position);

        HeroGridViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the tile's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_herogrid, parent, false);
            holder = new HeroGridViewHolder();
            assert convertView != null;
            holder.heroImage = (ImageView) convertView.findViewById(R.id.hero_image);
            holder.heroShadow = (ImageView) convertView.findViewById(R.id.hero_shadow);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.hero_delete);
            holder.addButton = (ImageView) convertView.findViewById(R.id.hero_add);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.hero_state);
            holder.heroName = (TextView) convertView.findViewById(R.id.hero_text);
            convertView.setTag(holder);
        }
        else {
            holder = (HeroGridViewHolder) convertView.getTag();
        }
        // 编辑模式
        if (editMode) {
            holder.heroShadow.setVisibility(View.VISIBLE);
            holder.heroShadow.setAlpha(100);
            holder.addButton.setVisibility(View.VISIBLE);
            if (selectedStates.containsKey(hero.hero_id) && selectedStates.get(hero.hero_id) == 1) {
                holder.addButton.setImageResource(R.drawable.add_hero_check);
                heroes.get(position).addFlag = 1;
            }
            else {
                holder.addButton.setImageResource(R.drawable.add_hero_uncheck);
                heroes.get(position).addFlag = 0;
            }
        }
        else {
            holder.heroShadow.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
        }
        holder.heroName.setVisibility(View.VISIBLE);
        holder.heroName.setText(hero.hero_name);
        // 更新图片
        ImageHelper.displayImageWithOptions(hero.hero_avator, holder.heroImage, context,
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hero_default).showImageForEmptyUri(null)
                .showImageOnFail(null).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build());
        // A new listener is built on every bind, capturing the current position and holder. A tap
        // therefore always acts on the hero this tile shows now.
        holder.heroImage.setOnClickListener(new HeroClickListener(this, position, hero, holder));
        return convertView;
    }

    /**
     * Only some of these views are set up in getView; deleteButton and stateIcon are looked up but
     * not used here.
     */
    static class HeroGridViewHolder {
        ImageView heroImage;
        ImageView heroShadow;
        ImageView deleteButton;
        ImageView addButton;
        ImageView stateIcon;
        TextView heroName;
    }
}
