/*
 * Backs a list of activities with an in-memory list that callers clear and append to, and each
 * change requests a redraw. getView inflates a new row for every position. The row shows the
 * activity's name and description, a completed or not-completed state badge and, when present,
 * progress text. Position doubles as the item id.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.storage.bean.ActivityBean;

import java.util.ArrayList;
import java.util.List;

public class ActListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ActivityBean> activities = new ArrayList<ActivityBean>();

    private Context context;
    private boolean showProgress;

    /**
     * This constructor leaves context and inflater null, so getView only works on adapters built
     * with one of the context constructors.
     */
    public ActListAdapter() {
        super();
    }

    public ActListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public ActListAdapter(Context context, boolean showProgress) {
        this(context);
        this.showProgress = showProgress;
    }

    public void clearActivities() {
        activities.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a refresh that must not duplicate rows calls
     * clearActivities first; a null list throws from addAll.
     */
    public void addActivities(List<ActivityBean> activities) {
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still reaches List.get and throws.
     */
    public ActivityBean getActivity(int position) {
        return activities.size() > position ? activities.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getActivity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityBean act = getActivity(position);
        View vi = convertView;

        // a fresh row view is inflated every time, the convert view is not reused
        if (true) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_actlist, null);

            holder.nameView = (TextView) vi.findViewById(R.id.activity_name);
            holder.desView = (TextView) vi.findViewById(R.id.activity_des);
            holder.stateView = (TextView) vi.findViewById(R.id.activity_state);
            holder.progressView = (TextView) vi.findViewById(R.id.activit_progress);
            vi.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) vi.getTag();

        holder.nameView.setText(act.getActivityName());
        holder.desView.setText(act.getActivityDesc());

        // The badge is filled in only when both the state object and its state string are
        // non-null; otherwise the badge and the progress text are both made invisible.
        if (null != act.getActivityState() && null != act.getActivityState().getState()) {
            if (null != act.getActivityState().getState()) {
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                // Only state "1" reads as completed (已完成) on dark gray; any other value, e.g. "0"
                // or "2", gives the not-completed text (未完成) on green.
                holder.stateView.setText(TextUtils.equals(act.getActivityState().getState(), "1") ? "已完成" : "未完成");
                holder.stateView.setBackgroundColor(TextUtils.equals(act.getActivityState().getState(), "1") ? context.getResources().getColor(
                        R.color.color_dark_gray) : context.getResources().getColor(R.color.color_green));

                // Progress is shown after a progress label, so "3/5" displays as 进度：3/5; a null
                // progress hides the field but keeps its space, since INVISIBLE is used rather
                // than GONE.
                if (null != act.getActivityState().getProgress()) {
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.setText("进度：" + act.getActivityState().getProgress());
                } else {
                    holder.progressView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.stateView.setVisibility(View.INVISIBLE);
                holder.progressView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.stateView.setVisibility(View.INVISIBLE);
            holder.progressView.setVisibility(View.INVISIBLE);
        }

        return vi;
    }

    /**
     * Keeps the row's text views so they are looked up once per inflation and then reached through
     * the row's tag.
     */
    class ViewHolder {
        public TextView nameView;
        public TextView desView;
        public TextView progressView;
        public TextView stateView;
    }
}
