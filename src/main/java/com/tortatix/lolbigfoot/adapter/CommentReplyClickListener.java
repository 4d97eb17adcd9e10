/*
 * On a tap of a comment's own reply button, reports the comment's author and id as the reply
 * target to the adapter's callback.
 */
package com.tortatix.lolbigfoot.adapter;

import android.view.View;

import com.tortatix.lolbigfoot.storage.model.CommentNode;

import java.util.HashMap;
import java.util.Map;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentNode comment;
    final String replyPosition;

    CommentReplyClickListener(CommentAdapter adapter, CommentNode comment, String replyPosition) {
        this.adapter = adapter;
        this.comment = comment;
        this.replyPosition = replyPosition;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_name", this.comment.comment.user_name);
        map.put("tweet_id", this.comment.comment.id);
        // The comment id is left empty because the target is the top-level comment itself. The row
        // position, as a string, lets the receiver locate the row.
        map.put("comment_id", "");
        map.put("cur_reply_pos", this.replyPosition);
        this.adapter.callback.onResponse(map);
    }
}
