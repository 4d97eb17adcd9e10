/*
 * Shows hero strategies as list rows and reuses recycled row views through a holder kept in each
 * view's tag. Callers clear and append HeroStratBean items. Each row shows recommend and video
 * markers, up to six equipment images loaded by ImageHelper, a title shortened to fit beside the
 * markers, a like count and a summary. The divider under a row is hidden on the last row.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;

import java.util.ArrayList;
import java.util.List;

public class HeroStratDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<HeroStratBean> strats = new ArrayList<HeroStratBean>();

    public HeroStratDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return strats.size();
    }

    /**
     * Returns null at or past the end; getView reads fields of the bean, so it needs positions
     * below getCount.
     */
    public HeroStratBean getStrat(int position) {
        return strats.size() > position ? strats.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getStrat(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearStrats() {
        strats.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; call clearStrats first when the contents should be replaced.
     */
    public void addStrats(List<HeroStratBean> strats) {
        this.strats.addAll(strats);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HeroStratBean strat = getStrat(position);
        View vi = convertView;

        // Inflates only when no recycled view is passed in; a recycled view already carries its
        // holder, and the code below resets every marker, divider, image and text on each bind.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_hero_strat, null);

            holder.recommendIcon = (ImageView) vi.findViewById(R.id.strat_recommend);
            holder.videoIcon = (ImageView) vi.findViewById(R.id.strat_video);
            holder.lineView = (ImageView) vi.findViewById(R.id.img_line);
            holder.titleView = (TextView) vi.findViewById(R.id.strat_title);
            holder.likeView = (TextView) vi.findViewById(R.id.strat_likenum);
            holder.summaryView = (TextView) vi.findViewById(R.id.strat_summary);

            holder.equipIcons[0] = (ImageView) vi.findViewById(R.id.img_equip_0);
            holder.equipIcons[1] = (ImageView) vi.findViewById(R.id.img_equip_1);
            holder.equipIcons[2] = (ImageView) vi.findViewById(R.id.img_equip_2);
            holder.equipIcons[3] = (ImageView) vi.findViewById(R.id.img_equip_3);
            holder.equipIcons[4] = (ImageView) vi.findViewById(R.id.img_equip_4);
            holder.equipIcons[5] = (ImageView) vi.findViewById(R.id.img_equip_5);
            vi.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) vi.getTag();

        // The title budget starts at 13 characters and loses one for each visible marker icon,
        // which leaves room for them in the row.
        int titleSize = 13;

        // is_recommend and has_video must be non-null; only the exact string "1" shows a marker,
        // and GONE frees the icon's space.
        if (strat.is_recommend.equals("1")) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
            titleSize--;
        } else {
            holder.recommendIcon.setVisibility(View.GONE);
        }

        if (strat.has_video.equals("1")) {
            holder.videoIcon.setVisibility(View.VISIBLE);
            titleSize--;
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // Hides the divider under the last row; e.g. with 5 strategies only position 4 hides it.
        if (position >= this.getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // strategy_pic_list holds space-separated image addresses, and the i-th one goes to the
        // i-th equipment icon. Icons past the last address are cleared, so a recycled row shows
        // no equipment of the strategy it showed before; addresses past the sixth are not shown.
        String imgs[] = strat.strategy_pic_list.split(" ");

        if(null != imgs && imgs.length > 0) {
            for(int i = 0; i < holder.equipIcons.length; i++){
                ImageHelper.loadImage(i < imgs.length ? imgs[i] : null, holder.equipIcons[i], context);
            }
        }

        String title = strat.strategy_name;

        // A name longer than the budget is cut and ends with "..."; e.g. with both markers the
        // budget is 11, so a 15-character name shows its first 11 characters plus "...", while an
        // 11-character name is shown whole.
        if (strat.strategy_name.length() > titleSize) {
            title = strat.strategy_name.substring(0, titleSize) + "...";
        }

        holder.titleView.setText(title);
        holder.likeView.setText(strat.like_number);
        holder.summaryView.setText(strat.strategy_abstract);

        return vi;
    }

    class ViewHolder {
        public ImageView recommendIcon;
        public ImageView videoIcon;
        public ImageView lineView;
        public TextView titleView;
        public TextView likeView;
        public TextView summaryView;

        /**
         * Six slots, matching img_equip_0 through img_equip_5 in the row layout, filled in index
         * order from the picture list.
         */
        public ImageView equipIcons[] = new ImageView[6];
    }
}
