/*
 * Shows a hero's skills in a grid, each tile with its level, key label and picture loaded by URL
 * through ImageHelper. Skills are appended by addSkills and removed by clear, and both refresh the
 * grid. Rows are bound through a cached view holder.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.storage.bean.StratSkillBean;

import java.util.ArrayList;
import java.util.List;

public class SkillGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StratSkillBean> skills;

    public SkillGridAdapter(Context context) {
        this.context = context;
        skills = new ArrayList<StratSkillBean>();
        ImageLoaderConfiguration.createDefault(context);
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return getSkill(position);
    }

    /**
     * Returns null for a position at or past the end instead of throwing. getView then reads the
     * skill's fields directly, so it relies on getCount to keep positions in range.
     */
    public StratSkillBean getSkill(int position) {
        StratSkillBean skill = null;
        if (skills.size() > position) {
            skill = skills.get(position);
        }
        return skill;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends to the existing skills rather than replacing them, so reloading needs clear first.
     */
    public void addSkills(List<StratSkillBean> newSkills) {
        skills.addAll(newSkills);
        this.notifyDataSetChanged();
    }

    public ArrayList<StratSkillBean> getSkills() {
        return skills;
    }

    public void clear() {
        skills.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StratSkillBean skill = getSkill(position);

        SkillViewHolder holder = null;
        // A fresh tile is inflated and its views looked up once; a recycled tile reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skill, parent, false);
            holder = new SkillViewHolder();
            assert convertView != null;
            holder.skillImage = (ImageView) convertView.findViewById(R.id.skill_image);
            holder.skillLevel = (TextView) convertView.findViewById(R.id.skill_level);
            holder.skillKey = (TextView) convertView.findViewById(R.id.skill_key);
            convertView.setTag(holder);
        }
        else {
            holder = (SkillViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, so a recycled tile never keeps the previous
        // skill's text or image.
        holder.skillLevel.setText(skill.skill_level);
        holder.skillKey.setText(skill.skill_key);

        // 更新图片
        ImageHelper.displayImage(skill.skill_pic, holder.skillImage, context);

        return convertView;
    }

    /**
     * Holds the three views each skill tile binds, so the lookups happen once per inflated tile.
     */
    static class SkillViewHolder {
        ImageView skillImage;
        TextView skillLevel;
        TextView skillKey;
    }

}
