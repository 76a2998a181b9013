/*
 * Connects HomeUserFragment to its inflated layout. The constructor looks up each view by id in
 * source and stores it in the matching @BindView field of the target. It also gives each clickable
 * row a listener that forwards to the fragment's @OnClick method. unbind reverses this by clearing
 * those fields and detaching the listeners, and it can run only once for each binding.
 */
package com.cytezo.qing.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeUserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HomeUserFragment target;

  /**
   * Each clickable row is kept in its own field so unbind can later remove its listener; the
   * fragment holds no reference to these rows.
   */
  private View rlCacheView;

  private View rlCollectView;

  private View rlNoteView;

  private View rlAppStoreView;

  private View rlSettingView;

  private View llHistoryArticleView;

  private View llHistoryFmView;

  public HomeUserFragment_ViewBinding(HomeUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.imgv_bg, "field 'mBgView'", ImageView.class);
    target.mUserContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_container, "field 'mUserContainer'", LinearLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.imgv_avatar, "field 'mAvatarView'", ImageView.class);
    target.mSubscribeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_subscribe, "field 'mSubscribeRecyclerView'", RecyclerView.class);
    target.mHistoryArticleCover = Utils.findRequiredViewAsType(source, R.id.imgv_history_article, "field 'mHistoryArticleCover'", ImageView.class);
    target.mHistoryFmCover = Utils.findRequiredViewAsType(source, R.id.imgv_history_fm, "field 'mHistoryFmCover'", ImageView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mTvHistorySize = Utils.findRequiredViewAsType(source, R.id.tv_history_size, "field 'mTvHistorySize'", TextView.class);
    target.mTvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'mTvHistoryTitle'", TextView.class);
    target.mDefaultSubscribeView = Utils.findRequiredViewAsType(source, R.id.default_subscribe, "field 'mDefaultSubscribeView'", TextView.class);
    // One local is reused for each clickable row: the row is looked up, saved in its field and
    // given a listener, one row at a time.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'clickCache'");
    rlCacheView = view;
    // DebouncingOnClickListener drops a click that follows another before it re-arms on the main
    // thread, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'clickCollect'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_note, "method 'clickNote'");
    rlNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_store, "method 'clickAppStore'");
    rlAppStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickSetting'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_article, "method 'clickHistoryArticle'");
    llHistoryArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistoryArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_fm, "method 'clickHistoryFm'");
    llHistoryFmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistoryFm();
      }
    });
  }

  @Override
  public void unbind() {
    HomeUserFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the target reference has already
    // been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the old view tree once its view is torn
    // down.
    target.mAppBarLayout = null;
    target.mBgView = null;
    target.mUserContainer = null;
    target.mAvatarView = null;
    target.mSubscribeRecyclerView = null;
    target.mHistoryArticleCover = null;
    target.mHistoryFmCover = null;
    target.mRefreshView = null;
    target.mTvHistorySize = null;
    target.mTvHistoryTitle = null;
    target.mDefaultSubscribeView = null;

    // Listeners are removed before the view references are dropped. Each anonymous listener
    // captures target, and would otherwise keep the fragment reachable from the views.
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlNoteView.setOnClickListener(null);
    rlNoteView = null;
    rlAppStoreView.setOnClickListener(null);
    rlAppStoreView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    llHistoryArticleView.setOnClickListener(null);
    llHistoryArticleView = null;
    llHistoryFmView.setOnClickListener(null);
    llHistoryFmView = null;
  }
}
