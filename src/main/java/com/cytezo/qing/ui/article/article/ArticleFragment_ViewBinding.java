/*
 * Connects an ArticleFragment to its inflated view: the constructor looks up six required views
 * under the given root and stores them in the fragment's fields, and unbind nulls them again. No
 * listeners are attached, so unbind only clears fields and the stored fragment reference. Calling
 * it twice throws IllegalStateException.
 */
package com.cytezo.qing.ui.article.article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.qing.player.video.media.IjkPlayerView;

public class ArticleFragment_ViewBinding implements Unbinder {
    private ArticleFragment target;

    /**
     * The caller passes the fragment's root view. A missing id, or a view that is not the expected
     * type such as IjkPlayerView, throws IllegalStateException naming the field.
     */
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'mCardView'", CardView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", IjkPlayerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTopBlock = Utils.findRequiredViewAsType(source, R.id.tv_top_block, "field 'mTvTopBlock'", TextView.class);
        target.mTvBotBlock = Utils.findRequiredViewAsType(source, R.id.tv_bot_block, "field 'mTvBotBlock'", TextView.class);
    }

    /**
     * After this the fragment's view fields are null until a new binding is made.
     */
    @Override
    public void unbind() {
        ArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlContent = null;
        target.mCardView = null;
        target.mVideoView = null;
        target.mRecyclerView = null;
        target.mTvTopBlock = null;
        target.mTvBotBlock = null;
    }
}
