/*
 * Shows a read-only grid of heroes that can end with an add tile. Names and avatars come from the
 * hero beans, and the avatars load through the shared ImageLoader using options supplied by the
 * caller. When showAddButton is set, addHeroes appends a placeholder bean. getView then draws the
 * last position as a plus icon instead of a hero.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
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
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleHeroGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AlltheHeroBean> heroes;
    private boolean showAddButton = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public SimpleHeroGridAdapter(Context context, DisplayImageOptions displayOptions, boolean showAddButton) {
        this.context = context;
        this.showAddButton = showAddButton;
        heroes = new ArrayList<AlltheHeroBean>();
        imageLoader = ImageLoader.getInstance();
        // Sets up the process-wide ImageLoader singleton with default settings before any
        // displayImage call in getView.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.displayOptions = displayOptions;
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

    /**
     * The placeholder is appended to the caller's list itself before copying, so the caller's list
     * also grows by one entry with id "add".
     */
    public void addHeroes(List<AlltheHeroBean> newHeroes) {
        if (showAddButton) {
            AlltheHeroBean hero = new AlltheHeroBean();
            hero.hero_id = "add";
            hero.hero_name = "";
            hero.hero_avator = "";
            hero.hero_point = "";
            hero.hero_gold = "";
            hero.hero_tags = "";
            newHeroes.add(hero);
        }
        heroes.addAll(newHeroes);
        this.notifyDataSetChanged();
    }

    public ArrayList<AlltheHeroBean> getHeroes() {
        return heroes;
    }

    public void clear() {
        heroes.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlltheHeroBean hero = getHero(position);

        SimpleHeroViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_herogrid, parent, false);
            holder = new SimpleHeroViewHolder();
            assert convertView != null;
            holder.heroImage = (ImageView) convertView.findViewById(R.id.hero_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.hero_delete);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.hero_state);
            holder.heroName = (TextView) convertView.findViewById(R.id.hero_text);
            convertView.setTag(holder);
        }
        else {
            holder = (SimpleHeroViewHolder) convertView.getTag();
        }
        // 加号
        if ((position == heroes.size() - 1) && showAddButton) {
            holder.heroImage.setImageResource(R.drawable.add_hero);
            holder.heroName.setVisibility(View.GONE);
        }
        // 图片
        else {
            holder.heroName.setVisibility(View.VISIBLE);
            holder.heroName.setText(hero.hero_name);
            // 更新图片
            imageLoader.displayImage(hero.hero_avator, holder.heroImage, displayOptions, null);
        }
        return convertView;
    }

    /**
     * deleteButton and stateIcon are looked up but never changed by this adapter.
     */
    static class SimpleHeroViewHolder {
        ImageView heroImage;
        ImageView deleteButton;
        ImageView stateIcon;
        TextView heroName;
    }
}
