/*
 * Lists redeemable prizes with a picture, name and cost in points, reusing rows through a tagged
 * holder. Tapping a picture triggers a PrizeClickListener built with this adapter and that row's
 * prize.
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
import com.tortatix.lolbigfoot.storage.bean.PrizeBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PrizeBean> prizes = new ArrayList<PrizeBean>();

    Context context;

    public PrizeAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void clearPrizes(){
        prizes.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; clearPrizes first when the contents should be replaced.
     */
    public void addPrizes(List<PrizeBean> prizes) {
        this.prizes.addAll(prizes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    /**
     * Goes straight to List.get, so a position outside 0 to getCount minus 1 throws
     * IndexOutOfBoundsException instead of returning null.
     */
    public PrizeBean getPrize(int position) {
        return prizes.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrizeBean prize = prizes.get(position);
        View vi = convertView;
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_prize, null);

            holder.picView = (ImageView) vi.findViewById(R.id.prize_pic_url);
            holder.nameView = (TextView) vi.findViewById(R.id.prize_name);
            holder.costView = (TextView) vi.findViewById(R.id.prize_cost);

            vi.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) vi.getTag();

        ImageHelper.loadImage(prize.getPrize_pic_url(), holder.picView, context);
        // A new listener is set on every bind, so the picture of a recycled row points at the
        // prize now shown, not the one it showed before.
        holder.picView.setOnClickListener(new PrizeClickListener(this, prize));
        holder.nameView.setText(prize.getPrize_name());
        // The cost is followed by the points suffix, e.g. 200 shows as 200积分.
        holder.costView.setText(prize.getPrize_cost() + "积分");

        return vi;
    }

    class ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView costView;
    }
}
