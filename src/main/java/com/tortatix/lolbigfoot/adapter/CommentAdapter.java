/*
 * Feeds a list view of comments in which each row shows one comment and up to three of its
 * replies, plus a "more" button when there are more than three. The list starts empty and is
 * filled by addComments or replaced by setComments. getView binds a recycled row through
 * CommentViewHolder and attaches fresh click listeners that capture the row's node and position.
 * The reply listeners report the chosen target to the shared callback as a string map. The more
 * listener opens a separate activity instead.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.storage.model.CommentNode;
import com.tortatix.lolbigfoot.ui.HeroCommentFragment;
import com.tortatix.lolbigfoot.ui.MapResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * One option set is shared by every avatar in every row. A missing or failed avatar URL falls
     * back to the default user avatar, and nothing is shown while an image loads.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(null)
            .showImageForEmptyUri(R.drawable.user_avator).showImageOnFail(R.drawable.user_avator)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Rows are read straight from this list by position, so any change to it needs
     * notifyDataSetChanged before the view will match.
     */
    private List<CommentNode> comments;
    private LayoutInflater inflater;
    Context context;
    /**
     * Receives the reply-target maps built by the reply click listeners in this package. The
     * constructor takes a HeroCommentFragment, so that fragment is what fills this field.
     */
    MapResultCallback callback;
    /**
     * Kept only so the more-replies listener can pass it on to the reply screen.
     */
    String token;

    public CommentAdapter(Context context, String token, HeroCommentFragment callback) {
        this.comments = new ArrayList<CommentNode>();
        this.context = context;
        this.token = token;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    public List<CommentNode> getComments() {
        return comments;
    }

    /**
     * Swaps the list reference without notifying the view; the caller must call
     * notifyDataSetChanged, or call clear and addComments instead.
     */
    public void setComments(List<CommentNode> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * Returns null for a position at or past the end of the list instead of throwing.
     */
    public CommentNode getComment(int position) {
        return comments.size() > position ? comments.get(position) : null;
    }

    /**
     * Removes the entry at the given position and puts the new comment first. For example, [A, B,
     * C] with position 2 and comment D becomes [D, A, B]. The position must be a valid index, or
     * remove throws.
     */
    public void insertCommentAtTop(int position, CommentNode comment) {
        comments.remove(position);
        comments.add(0, comment);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the same list object in place, so a list handed out by getComments also becomes
     * empty.
     */
    public void clear() {
        comments.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the end, so paging in more comments keeps the rows already shown.
     */
    public void addComments(List<CommentNode> newComment) {
        comments.addAll(newComment);
        this.notifyDataSetChanged();
    }

    /**
     * Each row's position is passed to the listeners as a string so the callback can tell which
     * row a reply belongs to.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String positionStr = String.valueOf(position);
        final CommentNode node = getComment(position);
        CommentViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its subviews looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_avator);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.replyButton = (TextView) convertView.findViewById(R.id.text_reply);
            viewHolder.moreButton = (TextView) convertView.findViewById(R.id.more_btn);
            viewHolder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.reply_layout);
            viewHolder.reply1Layout = (LinearLayout) convertView.findViewById(R.id.reply1);
            viewHolder.reply2Layout = (LinearLayout) convertView.findViewById(R.id.reply2);
            viewHolder.reply3Layout = (LinearLayout) convertView.findViewById(R.id.reply3);
            viewHolder.avatar1 = (ImageView) convertView.findViewById(R.id.user_avator1);
            viewHolder.avatar2 = (ImageView) convertView.findViewById(R.id.user_avator2);
            viewHolder.avatar3 = (ImageView) convertView.findViewById(R.id.user_avator3);
            viewHolder.userName1 = (TextView) convertView.findViewById(R.id.user_name1);
            viewHolder.userName2 = (TextView) convertView.findViewById(R.id.user_name2);
            viewHolder.userName3 = (TextView) convertView.findViewById(R.id.user_name3);
            viewHolder.timestamp1 = (TextView) convertView.findViewById(R.id.timestamp1);
            viewHolder.timestamp2 = (TextView) convertView.findViewById(R.id.timestamp2);
            viewHolder.timestamp3 = (TextView) convertView.findViewById(R.id.timestamp3);
            viewHolder.content1 = (TextView) convertView.findViewById(R.id.content1);
            viewHolder.content2 = (TextView) convertView.findViewById(R.id.content2);
            viewHolder.content3 = (TextView) convertView.findViewById(R.id.content3);
            viewHolder.replyText1 = (TextView) convertView.findViewById(R.id.text_reply1);
            viewHolder.replyText2 = (TextView) convertView.findViewById(R.id.text_reply2);
            viewHolder.replyText3 = (TextView) convertView.findViewById(R.id.text_reply3);
            convertView.setTag(viewHolder);
        }
        viewHolder = (CommentViewHolder) convertView.getTag();
        viewHolder.userName.setText(node.comment.user_name);
        viewHolder.timestamp.setText(StreamUtils.formatTime(node.comment.timestamp));
        viewHolder.content.setText(node.comment.content);
        ImageHelper.displayImageWithOptions(node.comment.user_avator, viewHolder.avatar, context, displayOptions);
        // Every optional block is hidden first, because a recycled row may still show the replies
        // or the more button of the comment it held before.
        viewHolder.replyLayout.setVisibility(View.GONE);
        viewHolder.moreButton.setVisibility(View.GONE);
        viewHolder.reply1Layout.setVisibility(View.GONE);
        viewHolder.reply2Layout.setVisibility(View.GONE);
        viewHolder.reply3Layout.setVisibility(View.GONE);
        // If the replies list is null, the reply and more listeners keep whatever listeners the
        // recycled row had before.
        if (node.replies != null) {
            int replyCount = node.replies.size();
            // Reply slot n is filled only when the count is at least n. With two replies, slots
            // one and two are shown and slot three stays hidden.
            if (replyCount > 0) {
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
                viewHolder.reply1Layout.setVisibility(View.VISIBLE);
                // 1
                ImageHelper.displayImageWithOptions(node.replies.get(0).user_avator, viewHolder.avatar1, context, displayOptions);
                viewHolder.userName1.setText(node.replies.get(0).user_name);
                viewHolder.timestamp1.setText(StreamUtils.formatTime(node.replies.get(0).timestamp));
                viewHolder.content1.setText(node.replies.get(0).content);
            }
            else {
                viewHolder.replyLayout.setVisibility(View.GONE);
                viewHolder.reply1Layout.setVisibility(View.GONE);
            }
            if (replyCount > 1) {
                // 2
                viewHolder.reply2Layout.setVisibility(View.VISIBLE);
                ImageHelper.displayImageWithOptions(node.replies.get(1).user_avator, viewHolder.avatar2, context, displayOptions);
                viewHolder.userName2.setText(node.replies.get(1).user_name);
                viewHolder.timestamp2.setText(StreamUtils.formatTime(node.replies.get(1).timestamp));
                viewHolder.content2.setText(node.replies.get(1).content);
            }
            else {
                viewHolder.reply2Layout.setVisibility(View.GONE);
            }
            if (replyCount > 2) {
                // 3
                viewHolder.reply3Layout.setVisibility(View.VISIBLE);
                ImageHelper.displayImageWithOptions(node.replies.get(2).user_avator, viewHolder.avatar3, context, displayOptions);
                viewHolder.userName3.setText(node.replies.get(2).user_name);
                viewHolder.timestamp3.setText(StreamUtils.formatTime(node.replies.get(2).timestamp));
                viewHolder.content3.setText(node.replies.get(2).content);
            }
            else {
                viewHolder.reply3Layout.setVisibility(View.GONE);
            }
            // The more button appears only from the fourth reply on, since only three replies fit
            // inline.
            if (replyCount > 3) {
                viewHolder.moreButton.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.moreButton.setVisibility(View.GONE);
            }
            // Each inline reply button gets a listener fixed to one reply index. The listener
            // reads that index when clicked, so it assumes the node still has that many replies.
            viewHolder.replyText1.setOnClickListener(new FirstReplyClickListener(this, node, positionStr));
            viewHolder.replyText2.setOnClickListener(new SecondReplyClickListener(this, node, positionStr));
            viewHolder.replyText3.setOnClickListener(new ThirdReplyClickListener(this, node, positionStr));
            viewHolder.moreButton.setOnClickListener(new MoreRepliesClickListener(this, node));
        }
        // Set outside the replies check, so every row can answer the top-level comment.
        viewHolder.replyButton.setOnClickListener(new CommentReplyClickListener(this, node, positionStr));
        return convertView;
    }

    /**
     * Caches the row's subviews so findViewById runs once per inflated row rather than on each
     * bind.
     */
    class CommentViewHolder {
        public ImageView avatar;
        public TextView userName;
        public TextView timestamp;
        public TextView content;
        public TextView replyButton;
        public TextView moreButton;
        public RelativeLayout replyLayout;
        public ImageView avatar1;
        public ImageView avatar2;
        public ImageView avatar3;
        public LinearLayout reply1Layout;
        public LinearLayout reply2Layout;
        public LinearLayout reply3Layout;
        public TextView replyText1;
        public TextView replyText2;
        public TextView replyText3;
        public TextView userName1;
        public TextView userName2;
        public TextView userName3;
        public TextView timestamp1;
        public TextView timestamp2;
        public TextView timestamp3;
        public TextView content1;
        public TextView content2;
        public TextView content3;
        public LinearLayout extraLayout1;
        public LinearLayout extraLayout2;
        public LinearLayout extraLayout3;
    }

}
