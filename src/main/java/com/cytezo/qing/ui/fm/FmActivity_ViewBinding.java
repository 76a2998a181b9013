/*
 * Connects FmActivity to its layout. The constructor looks up each required view by id, stores it
 * in the activity's fields, and gives each click target a debouncing listener that calls the
 * matching activity method. tv_play is both a bound field and a click target; the other five click
 * targets are not kept as fields in the activity. unbind reverses all of this and may run only
 * once.
 */
package com.cytezo.qing.ui.fm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class FmActivity_ViewBinding implements Unbinder {
  private FmActivity target;

  private View tvPlayView;

  private View rlCollectView;

  private View rlLastView;

  private View rlNextView;

  private View rlListView;

  private View rlBackView;

  public FmActivity_ViewBinding(FmActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FmActivity_ViewBinding(final FmActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.imgv_bg, "field 'mBgView'", ImageView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.imgv_cover, "field 'mCoverView'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // Looked up once and used for both the field and the listener; castView then checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay' and method 'clickPlay'");
    target.mTvPlay = Utils.castView(view, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    // The view is kept only so unbind can remove its listener later.
    tvPlayView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread's next message
    // runs, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay();
      }
    });
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'clickCollect'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last, "method 'clickLast'");
    rlLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLast();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_next, "method 'clickNext'");
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list, "method 'clickList'");
    rlListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FmActivity target = this.target;
    // A second unbind throws instead of silently clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgView = null;
    target.mCoverView = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvPlay = null;
    target.mTvCollect = null;

    // Each listener captures the activity, so removing it keeps a view that outlives the activity
    // from holding it.
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlLastView.setOnClickListener(null);
    rlLastView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    rlListView.setOnClickListener(null);
    rlListView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
