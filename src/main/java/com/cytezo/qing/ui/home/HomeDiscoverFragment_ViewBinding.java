/*
 * Connects HomeDiscoverFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and routes the five shortcut taps to the fragment's click
 * methods. unbind reverses this once by clearing the fields and listeners.
 */
package com.cytezo.qing.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeDiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HomeDiscoverFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View viewToday;

  private View viewIpa;

  private View viewFm;

  private View viewDub;

  private View viewCategory;

  public HomeDiscoverFragment_ViewBinding(final HomeDiscoverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", SmartRefreshLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", Banner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mFmRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_fm, "field 'mFmRecyclerView'", RecyclerView.class);
    target.mArticleViewPager = Utils.findRequiredViewAsType(source, R.id.vp_article, "field 'mArticleViewPager'", ViewPager2.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_today, "method 'clickToday'");
    viewToday = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst produces at most one
    // clickToday.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ipa, "method 'clickIpa'");
    viewIpa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIpa();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm, "method 'clickFm'");
    viewFm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFm();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dub, "method 'clickDub'");
    viewDub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDub();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_category, "method 'clickCategory'");
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCategory();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDiscoverFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mBannerView = null;
    target.mRecyclerView = null;
    target.mFmRecyclerView = null;
    target.mArticleViewPager = null;
    target.mTvDate = null;

    // Detaching the listeners drops their references to the fragment held in target.
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewIpa.setOnClickListener(null);
    viewIpa = null;
    viewFm.setOnClickListener(null);
    viewFm = null;
    viewDub.setOnClickListener(null);
    viewDub = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
  }
}
