/*
 * Lists prizes the user already owns and reuses recycled rows through a tagged holder. Each row
 * shows the picture loaded through ImageHelper, the name, the cost in points and the purchase
 * time. Two more lines depend on the prize type: a card number with a top-up code, or a validity
 * deadline with a redemption or verification code.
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
import com.tortatix.lolbigfoot.storage.bean.MyPrizeBean;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<MyPrizeBean> prizes = new ArrayList<MyPrizeBean>();

    public MyPrizeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    /**
     * Returns null at or past the end rather than throwing; getView dereferences the bean, so it
     * needs positions below getCount.
     */
    public MyPrizeBean getPrize(int position) {
        return prizes.size() > position ? prizes.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearPrizes() {
        prizes.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; clearPrizes first when the list should be replaced.
     */
    public void addPrizes(List<MyPrizeBean> prizes) {
        this.prizes.addAll(prizes);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPrizeBean prize = getPrize(position);
        View vi = convertView;

        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_myprize, null);

            holder.picView = (ImageView) vi.findViewById(R.id.prize_pic_url);
            holder.nameView = (TextView) vi.findViewById(R.id.prize_name);
            holder.costView = (TextView) vi.findViewById(R.id.prize_cost);
            holder.cardOrDeadlineView = (TextView) vi.findViewById(R.id.prize_card_or_deadline);
            holder.codeView = (TextView) vi.findViewById(R.id.prize_code);
            holder.purchaseTimeView = (TextView) vi.findViewById(R.id.prize_purchase_time);

            vi.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) vi.getTag();

        ImageHelper.loadImage(prize.getPrize_pic_url(), holder.picView, context);
        holder.nameView.setText(prize.getPrize_name());
        // Cost is followed by the points suffix, so 500 shows as 500积分; the purchase time comes
        // from the nested prize info, which must be non-null.
        holder.costView.setText(prize.getPrize_cost() + "积分");
        holder.purchaseTimeView.setText("购买时间：" + prize.getPrize_info().getPurchaseTime());

        // prize_type must be an integer string, because Integer.valueOf throws
        // NumberFormatException for null or non-numeric text. Type 1 is a card with a top-up code,
        // and type 2 and type 3 show a deadline. Type 2 labels its code for redemption and type 3
        // for verification. Every branch sets both lines, so a recycled row keeps no text from the
        // prize it showed before.
        switch (Integer.valueOf(prize.getPrize_type())) {
            case 1:
                holder.cardOrDeadlineView.setText("卡号：" + prize.getPrize_info().getCard());
                holder.codeView.setText("充值码：" + prize.getPrize_info().getCode());
                break;
            case 2:
                holder.cardOrDeadlineView.setText("兑换有效期：" + prize.getPrize_info().getDeadline());
                holder.codeView.setText("兑换码：" + prize.getPrize_info().getCode());
                break;
            case 3:
                holder.cardOrDeadlineView.setText("兑换有效期：" + prize.getPrize_info().getDeadline());
                holder.codeView.setText("验证码：" + prize.getPrize_info().getCode());
                break;
            // Any other type shows no card, deadline or code.
            default:
                holder.cardOrDeadlineView.setText("");
                holder.codeView.setText("");
        }

        return vi;
    }

    class ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView costView;
        public TextView cardOrDeadlineView;
        public TextView codeView;
        public TextView purchaseTimeView;
    }
}
