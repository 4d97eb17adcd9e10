/*
 * Shows one hero's base statistics and five skills for the hero id passed to newInstance and kept
 * in the fragment arguments. loadData either rebinds an already loaded HeroDetailData or starts
 * HeroLoadTask. That task reads the detail from HeroDetailStore off the main thread, then either
 * binds it and shows the scroll view or shows the no-data layout. Each of the five skill icons
 * selects one skill by position and shows its text, and a matching marker image shows the current
 * choice. heroDetail and dataLoaded are shared by the task and the click handler, which does
 * nothing until a detail has loaded.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.hero.HeroDetailStore;
import com.tortatix.lolbigfoot.storage.model.HeroDetailData;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;

/**
 * 英雄信息页面
 */
public class HeroInfoFragment extends ViewPagerFragment implements View.OnClickListener {

    /**
     * Argument key for the hero id; written by newInstance and read by fetchHero.
     */
    private static String          heroIdKey = "heroid";

    /**
     * Fields marked with ViewInject are filled by ViewInjector.inject in onCreateView, so they are
     * null before it runs.
     */
    @ViewInject(id = R.id.health_base)
    private TextView           healthBase;
    @ViewInject(id = R.id.health_level)
    private TextView           healthLevel;
    @ViewInject(id = R.id.health_regen_base)
    private TextView           healthRegenBase;
    @ViewInject(id = R.id.health_regen_level)
    private TextView           healthRegenLevel;
    @ViewInject(id = R.id.mana_base)
    private TextView           manaBase;
    @ViewInject(id = R.id.mana_level)
    private TextView           manaLevel;
    @ViewInject(id = R.id.mana_regen_base)
    private TextView           manaRegenBase;
    @ViewInject(id = R.id.mana_regen_level)
    private TextView           manaRegenLevel;
    @ViewInject(id = R.id.armor_base)
    private TextView           armorBase;
    @ViewInject(id = R.id.armor_level)
    private TextView           armorLevel;
    @ViewInject(id = R.id.magic_resist_base)
    private TextView           magicResistBase;
    @ViewInject(id = R.id.magic_resist_level)
    private TextView           magicResistLevel;
    @ViewInject(id = R.id.attack_base)
    private TextView           attackBase;
    @ViewInject(id = R.id.attack_level)
    private TextView           attackLevel;
    @ViewInject(id = R.id.move_speed)
    private TextView           moveSpeed;
    @ViewInject(id = R.id.range) private TextView                 range;

    Context                    context;
    private HeroDetailStore    heroInfoStore;
    private HeroDetailData     heroDetail;
    /**
     * Set only when a detail with code "0" arrives; together with heroDetail, it lets loadData
     * skip the fetch.
     */
    private boolean            dataLoaded;
    private TextView           noDataText;
    /**
     * The marker image currently visible. onClick compares it by reference to tell whether the
     * chosen skill is already shown.
     */
    private ImageView          selectedSkillIcon;

    @ViewInject(id = R.id.nodata_layout)
    private RelativeLayout     noDataLayout;
    @ViewInject(id = R.id.scroll)
    private ScrollView         scrollView;
    @ViewInject(id = R.id.content_layout)
    private LinearLayout       contentLayout;

    @ViewInject(id = R.id.img_skill_auto)
    private ImageView          skillAutoIcon;
    @ViewInject(id = R.id.img_skill_q)
    private ImageView          skillQIcon;
    @ViewInject(id = R.id.img_skill_w)
    private ImageView          skillWIcon;
    @ViewInject(id = R.id.img_skill_e)
    private ImageView          skillEIcon;
    @ViewInject(id = R.id.img_skill_r)
    private ImageView          skillRIcon;
    @ViewInject(id = R.id.img_hidden_auto)
    private ImageView          hiddenAutoIcon;
    @ViewInject(id = R.id.img_hidden_q)
    private ImageView          hiddenQIcon;
    @ViewInject(id = R.id.img_hidden_w)
    private ImageView          hiddenWIcon;
    @ViewInject(id = R.id.img_hidden_e)
    private ImageView          hiddenEIcon;
    @ViewInject(id = R.id.img_hidden_r)
    private ImageView          hiddenRIcon;

    @ViewInject(id = R.id.skill_name)
    private TextView           skillName;
    @ViewInject(id = R.id.skill_summary)
    private TextView           skillSummary;
    @ViewInject(id = R.id.skill_use_des)
    private TextView           skillUseDesc;
    @ViewInject(id = R.id.skill_experience)
    private TextView           skillExperience;

    /**
     * Tag for the log written each time a HeroLoadTask is built.
     */
    String                     logTag             = "HeroInfoFragment";

    private float              scrollOffset       = 0;

    private boolean            pendingLoad        = false;

    /**
     * The id goes into the arguments rather than a field, so it is still there when Android
     * recreates the fragment.
     */
    public static HeroInfoFragment newInstance(String heroId) {
        HeroInfoFragment fragment = new HeroInfoFragment();

        Bundle arguments = new Bundle();
        arguments.putString(heroIdKey, heroId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_heroinfo, container, false);

        // Must run before any annotated field is used below.
        ViewInjector.inject(this, view);

        // context is the host activity; HeroLoadTask casts it to Activity, and onHeroLoaded casts
        // it to HeroStratActivity.
        context = this.getActivity();

        DatabaseHelper dbHelper = new DatabaseHelper(context);

        heroInfoStore = new HeroDetailStore(context, dbHelper);
        noDataText = (TextView) view.findViewById(R.id.nodata_text);
        skillAutoIcon.setOnClickListener(this);
        skillQIcon.setOnClickListener(this);
        skillWIcon.setOnClickListener(this);
        skillEIcon.setOnClickListener(this);
        skillRIcon.setOnClickListener(this);

        // Starts with the first skill's marker shown and the rest hidden, matching
        // selectedSkillIcon and the first-skill text that bindHeroData shows.
        hiddenAutoIcon.setVisibility(View.VISIBLE);
        hiddenQIcon.setVisibility(View.GONE);
        hiddenWIcon.setVisibility(View.GONE);
        hiddenEIcon.setVisibility(View.GONE);
        hiddenRIcon.setVisibility(View.GONE);
        selectedSkillIcon = hiddenAutoIcon;

        // Clicks on the no-data text go to HeroInfoClickListener, built with this fragment.
        noDataText.setOnClickListener(new HeroInfoClickListener(this));

        return view;
    }

    /**
     * Fills the icons from skill positions 0 to 4, so the skill list must hold at least five
     * entries or get throws. The text area shows skill 0, and its experience label and text are
     * hidden together when that text is empty. All property values are set as received.
     */
    private void bindHeroData() {
        ImageHelper.loadImage(heroDetail.skills.get(0).skill_pic, skillAutoIcon, context);
        ImageHelper.loadImage(heroDetail.skills.get(1).skill_pic, skillQIcon, context);
        ImageHelper.loadImage(heroDetail.skills.get(2).skill_pic, skillWIcon, context);
        ImageHelper.loadImage(heroDetail.skills.get(3).skill_pic, skillEIcon, context);
        ImageHelper.loadImage(heroDetail.skills.get(4).skill_pic, skillRIcon, context);

        skillName.setText(heroDetail.skills.get(0).skill_name);
        skillSummary.setText(heroDetail.skills.get(0).skill_summary);
        if (!TextUtils.isEmpty(heroDetail.skills.get(0).skill_experience)) {
            skillExperience.setText(heroDetail.skills.get(0).skill_experience);
            skillUseDesc.setVisibility(View.VISIBLE);
            skillExperience.setVisibility(View.VISIBLE);
        } else {
            skillUseDesc.setVisibility(View.GONE);
            skillExperience.setVisibility(View.GONE);
        }

        healthBase.setText(heroDetail.property.health_base);
        healthLevel.setText(heroDetail.property.health_level);
        healthRegenBase.setText(heroDetail.property.health_regen_base);
        healthRegenLevel.setText(heroDetail.property.health_regen_level);
        manaBase.setText(heroDetail.property.mana_base);
        manaLevel.setText(heroDetail.property.mana_level);
        manaRegenBase.setText(heroDetail.property.mana_regen_base);
        manaRegenLevel.setText(heroDetail.property.mana_regen_level);
        armorBase.setText(heroDetail.property.armor_base);
        armorLevel.setText(heroDetail.property.armor_level);
        magicResistBase.setText(heroDetail.property.magic_resist_base);
        magicResistLevel.setText(heroDetail.property.magic_resist_level);
        attackBase.setText(heroDetail.property.attack_base);
        attackLevel.setText(heroDetail.property.attack_level);
        moveSpeed.setText(heroDetail.property.move_speed);
        range.setText(heroDetail.property.range);

    }

    /**
     * Icons map to skill positions: auto 0, Q 1, W 2, E 3, R 4. Tapping the icon that is already
     * selected changes nothing. Otherwise the old marker is hidden, the new one shown, and that
     * skill's name, summary and experience text swapped in, with the experience label and text
     * hidden when the text is empty.
     */
    @Override
    public void onClick(View v) {

        // Clicks before a detail has loaded are ignored, since every branch reads
        // heroDetail.skills.
        if (heroDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_skill_auto:
                if (selectedSkillIcon != hiddenAutoIcon) {
                    selectedSkillIcon.setVisibility(View.GONE);
                    selectedSkillIcon = hiddenAutoIcon;
                    selectedSkillIcon.setVisibility(View.VISIBLE);
                    skillName.setText(heroDetail.skills.get(0).skill_name);
                    skillSummary.setText(heroDetail.skills.get(0).skill_summary);

                    if (!TextUtils.isEmpty(heroDetail.skills.get(0).skill_experience)) {
                        skillExperience.setText(heroDetail.skills.get(0).skill_experience);
                        skillUseDesc.setVisibility(View.VISIBLE);
                        skillExperience.setVisibility(View.VISIBLE);
                    } else {
                        skillUseDesc.setVisibility(View.GONE);
                        skillExperience.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.img_skill_q:
                if (selectedSkillIcon != hiddenQIcon) {
                    selectedSkillIcon.setVisibility(View.GONE);
                    selectedSkillIcon = hiddenQIcon;
                    selectedSkillIcon.setVisibility(View.VISIBLE);
                    skillName.setText(heroDetail.skills.get(1).skill_name);
                    skillSummary.setText(heroDetail.skills.get(1).skill_summary);

                    if (!TextUtils.isEmpty(heroDetail.skills.get(1).skill_experience)) {
                        skillExperience.setText(heroDetail.skills.get(1).skill_experience);
                        skillUseDesc.setVisibility(View.VISIBLE);
                        skillExperience.setVisibility(View.VISIBLE);
                    } else {
                        skillUseDesc.setVisibility(View.GONE);
                        skillExperience.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.img_skill_w:
                if (selectedSkillIcon != hiddenWIcon) {
                    selectedSkillIcon.setVisibility(View.GONE);
                    selectedSkillIcon = hiddenWIcon;
                    selectedSkillIcon.setVisibility(View.VISIBLE);
                    skillName.setText(heroDetail.skills.get(2).skill_name);
                    skillSummary.setText(heroDetail.skills.get(2).skill_summary);

                    if (!TextUtils.isEmpty(heroDetail.skills.get(2).skill_experience)) {
                        skillExperience.setText(heroDetail.skills.get(2).skill_experience);
                        skillUseDesc.setVisibility(View.VISIBLE);
                        skillExperience.setVisibility(View.VISIBLE);
                    } else {
                        skillUseDesc.setVisibility(View.GONE);
                        skillExperience.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.img_skill_e:
                if (selectedSkillIcon != hiddenEIcon) {
                    selectedSkillIcon.setVisibility(View.GONE);
                    selectedSkillIcon = hiddenEIcon;
                    selectedSkillIcon.setVisibility(View.VISIBLE);
                    skillName.setText(heroDetail.skills.get(3).skill_name);
                    skillSummary.setText(heroDetail.skills.get(3).skill_summary);

                    if (!TextUtils.isEmpty(heroDetail.skills.get(3).skill_experience)) {
                        skillExperience.setText(heroDetail.skills.get(3).skill_experience);
                        skillUseDesc.setVisibility(View.VISIBLE);
                        skillExperience.setVisibility(View.VISIBLE);
                    } else {
                        skillUseDesc.setVisibility(View.GONE);
                        skillExperience.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.img_skill_r:
                if (selectedSkillIcon != hiddenRIcon) {
                    selectedSkillIcon.setVisibility(View.GONE);
                    selectedSkillIcon = hiddenRIcon;
                    selectedSkillIcon.setVisibility(View.VISIBLE);
                    skillName.setText(heroDetail.skills.get(4).skill_name);
                    skillSummary.setText(heroDetail.skills.get(4).skill_summary);

                    if (!TextUtils.isEmpty(heroDetail.skills.get(4).skill_experience)) {
                        skillExperience.setText(heroDetail.skills.get(4).skill_experience);
                        skillUseDesc.setVisibility(View.VISIBLE);
                        skillExperience.setVisibility(View.VISIBLE);
                    } else {
                        skillUseDesc.setVisibility(View.GONE);
                        skillExperience.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reuses the cached detail once it has loaded, so returning to this page does not fetch again.
     * context is set in onCreateView, so this path expects the view to exist.
     */
    @Override
    public void loadData() {
        if (dataLoaded && heroDetail != null) {
            this.bindHeroData();
        } else {
            new HeroLoadTask((Activity) this.context, false).execute(new Void[0]);
        }
    }

    /**
     * Loads the hero detail behind LoadingTask's indicator; a cancel goes to
     * HeroInfoFragmentCancelListener.
     */
    class HeroLoadTask extends LoadingTask {

        public HeroLoadTask(Activity activity, boolean animation) {
            super(activity, new HeroInfoFragmentCancelListener(HeroInfoFragment.this), true, true, animation);
            // Logs at error level each time a task is built.
            Log.e(logTag, "loding.........");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchHero((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onHeroLoaded((HeroDetailData) result);
        }

        /**
         * Any exception from the store, including one caused by missing arguments, yields null,
         * which onHeroLoaded treats as no data.
         */
        protected HeroDetailData fetchHero(Void... params) {
            HeroDetailData heroDetailData = null;
            try {
                heroDetailData = heroInfoStore.fetchHeroDetail(getArguments().getString(heroIdKey));
            } catch (Exception e) {

                e.printStackTrace();
            }
            return heroDetailData;
        }

        protected void onHeroLoaded(HeroDetailData detail) {

            // Only a non-null detail whose code equals "0" counts as loaded. Anything else
            // leaves dataLoaded false, so the next loadData fetches again.
            if (detail != null && TextUtils.equals(detail.code, "0")) {
                dataLoaded = true;
                heroDetail = detail;
                scrollView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                bindHeroData();
            } else {
                // The network toast appears only when the device is offline and the host's current
                // page is index 1; an offline failure while another page is current shows only the
                // no-data layout. The cast requires the host to be a HeroStratActivity.
                if (!LOLApplication.isNetworkConnected(context)
                      && ((HeroStratActivity) context).currentPageIndex() == 1) {
                    ToastUtil.show(HeroInfoFragment.this.context, "请检查网络设置");
                }

                scrollView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            // The base class handler runs after the views are updated, with the same result
            // object.
            super.onPostExecute(detail);
        }
    }
}
