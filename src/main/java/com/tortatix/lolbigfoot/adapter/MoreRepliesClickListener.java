/*
 * On a tap of a comment's more button, opens the reply screen with the comment bean and its whole
 * reply list in a bundle, plus the adapter's token.
 */
package com.tortatix.lolbigfoot.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortatix.lolbigfoot.storage.model.CommentNode;
import com.tortatix.lolbigfoot.ui.ReplyCommentActivity;

import java.io.Serializable;

class MoreRepliesClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentNode comment;

    MoreRepliesClickListener(CommentAdapter adapter, CommentNode comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.context, ReplyCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CommentBean", this.comment.comment);
        // The cast lets the replies go into the bundle; it only works if the list's actual class
        // is serializable.
        bundle.putSerializable("replyList", (Serializable) this.comment.replies);
        intent.putExtras(bundle);
        intent.putExtra("token", this.adapter.token);
        this.adapter.context.startActivity(intent);
    }
}
