/*
 * Lists comment replies, each with an avatar, user name, formatted timestamp and content, reusing
 * rows through a tagged holder. Avatars are drawn by the shared Universal Image Loader instance,
 * which the constructor initializes with the library's default configuration for this context. The
 * display options are built once per adapter.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.storage.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private List<CommentBean> comments = new ArrayList<CommentBean>();

    public ReplyCommentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Nothing is shown while an avatar loads, and an empty URI or a failed load falls back to
        // the user_avator drawable. Images are cached in memory and on disk, EXIF orientation is
        // honoured, and RGB_565 uses two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(R.drawable.user_avator)
                .showImageOnFail(R.drawable.user_avator).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    /**
     * Returns null at or past the end; getView reads fields of the bean, so it needs positions
     * below getCount.
     */
    public CommentBean getComment(int position) {
        return comments.size() > position ? comments.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list; clearComments first when the contents should be replaced.
     */
    public void addComments(List<CommentBean> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentBean comment = getComment(position);
        View vi = convertView;

        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_reply, null);

            holder.avatarView = (ImageView) vi.findViewById(R.id.user_avator);
            holder.userNameView = (TextView) vi.findViewById(R.id.user_name);
            holder.timestampView = (TextView) vi.findViewById(R.id.timestamp);
            holder.replyTextView = (TextView) vi.findViewById(R.id.text_reply);
            holder.contentView = (TextView) vi.findViewById(R.id.content);

            vi.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) vi.getTag();

        holder.userNameView.setText(comment.user_name);
        // The raw timestamp is turned into display text by StreamUtils.formatTimestamp.
        holder.timestampView.setText(StreamUtils.formatTimestamp(comment.timestamp));
        holder.contentView.setText(comment.content);

        // Rebinding the avatar on every call replaces a recycled row's old picture with the
        // current comment's avatar, or with the fallback drawable.
        imageLoader.displayImage(comment.user_avator, holder.avatarView, displayOptions, null);

        return vi;
    }

    class ViewHolder {
        public ImageView avatarView;
        public TextView userNameView;
        public TextView timestampView;
        public TextView replyTextView;
        public TextView contentView;
    }
}
