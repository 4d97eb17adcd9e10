/*
 * Opens StratDetailActivity for a tapped strategy row. The matching HeroStratBean is taken from
 * the fragment's displayed list and filled with the hero name, picture and id from the fragment
 * arguments. It is then passed serialized, together with the hero id and an origin marker.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;

class HeroStratItemClickListener implements AdapterView.OnItemClickListener {

    final HeroStratFragment fragment;

    HeroStratItemClickListener(HeroStratFragment heroStratFragment) {
        fragment = heroStratFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, StratDetailActivity.class);
        Bundle bundle = new Bundle();
        HeroStratBean bean = null;
        // the list has a header row, so positions are offset by one
        bean = fragment.displayedStrats.get(position - 1);
        // These assignments change the bean object held in the displayed list itself, since get
        // returns that same reference.
        bean.hero_name = fragment.getArguments()
                .getString(HeroStratFragment.ARG_HERO_NAME);
        bean.hero_avator = fragment.getArguments().getString(
                HeroStratFragment.ARG_HERO_PIC);

        bean.hero_id = fragment.getArguments().getString(
                HeroStratFragment.ARG_HERO_ID);

        bundle.putSerializable("HeroStratBean", bean);
        intent.putExtras(bundle);
        // The hero id travels both inside the bean and as its own extra.
        intent.putExtra("hero_id", fragment.getArguments().getString(
                HeroStratFragment.ARG_HERO_ID));
        // "activityfrom" is set to "net" for the detail screen to read.
        intent.putExtra("activityfrom", "net");
        fragment.context.startActivity(intent);
    }
}
