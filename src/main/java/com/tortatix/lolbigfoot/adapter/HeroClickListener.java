/*
 * Handles a tap on a hero tile in one of two ways. In edit mode it toggles the hero's selection,
 * both on the bean at that position and in the adapter's shared selection map keyed by hero id,
 * and swaps the checkbox image right away. Otherwise it opens the hero detail screen.
 */
package com.tortatix.lolbigfoot.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;
import com.tortatix.lolbigfoot.ui.HeroStratActivity;

class HeroClickListener implements View.OnClickListener {
    final HeroGridAdapter adapter;
    final int position;
    final AlltheHeroBean hero;
    final HeroGridAdapter.HeroGridViewHolder holder;

    HeroClickListener(HeroGridAdapter adapter, int position, AlltheHeroBean hero, HeroGridAdapter.HeroGridViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.hero = hero;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 编辑模式
        if (adapter.editMode) {
            // The bean's addFlag and the shared map are updated together, because
            // getSelectedHeroes reads the flags while getSelectedIds reads the map.
            if (this.adapter.heroes.get(this.position).addFlag == 0) {
                this.adapter.heroes.get(this.position).addFlag = 1;
                HeroGridAdapter.selectedStates.put(this.hero.hero_id, 1);
                // The icon is set directly on the captured holder, so the tile changes without
                // waiting for a redraw.
                this.holder.addButton.setImageResource(R.drawable.add_hero_check);
            }
            else {
                this.adapter.heroes.get(this.position).addFlag = 0;
                HeroGridAdapter.selectedStates.put(hero.hero_id, 0);
                this.holder.addButton.setImageResource(R.drawable.add_hero_uncheck);
            }
        }
        else {
            // 跳转到英雄资讯页面
            Intent intent = new Intent();
            // Hero fields travel as individual extras. The launch needs the adapter's context to
            // be an Activity, or the cast fails.
            intent.setClass(adapter.context, HeroStratActivity.class);
            intent.putExtra("hero_id", hero.hero_id);
            intent.putExtra("hero_name", hero.hero_name);
            intent.putExtra("hero_point", hero.hero_point);
            intent.putExtra("hero_gold", hero.hero_gold);
            intent.putExtra("hero_tags", hero.hero_tags);
            intent.putExtra("hero_avator", hero.hero_avator);
            intent.putExtra("token32", hero.token32);
            intent.putExtra("modified", true);
            ((Activity) adapter.context).startActivityForResult(intent, 100);
        }
    }
}
