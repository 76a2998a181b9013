/*
 * Binds ProgramActivity's annotated view fields and click handlers to the views under a root view,
 * and undoes this in unbind. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType. The description string passed in names the field or method in the
 * exception thrown when a view is missing or has the wrong type. Views with a click handler are
 * also kept in the view fields below so unbind can detach their listeners. Each listener is a
 * DebouncingOnClickListener, which ignores a click that follows another too quickly, and calls the
 * activity's handler.
 */
package com.cytezo.qing.ui.program;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.spinner.Spinner;

public class ProgramActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as released.
   */
  private ProgramActivity target;

  /**
   * The ten view fields hold every view given a click listener, so unbind can remove the
   * listeners; views that are only fields are not kept here.
   */
  private View view7f090151;

  private View view7f0901e5;

  private View view7f090138;

  private View view7f0901e9;

  private View view7f090142;

  private View view7f0901f3;

  private View view7f0901d7;

  private View view7f09020d;

  private View view7f09020e;

  private View view7f09020f;

  /**
   * Uses the window's decor view as the root, so every bound id must be inside the activity's
   * window.
   */
  public ProgramActivity_ViewBinding(ProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProgramActivity_ViewBinding(final ProgramActivity target, View source) {
    this.target = target;

    View view;
    // Missing views fail here with an exception naming the field, not later with a null field.
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager2.class);
    target.mRlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'mRlDetail'", RelativeLayout.class);
    target.mSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.spinner_container, "field 'mSpinnerContainer'", CardView.class);
    target.mSpinnerView = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinnerView'", Spinner.class);
    // ll_subscribe is both a field and a click target: one lookup is cast for the field and also
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_subscribe, "field 'mLlSubscribe' and method 'clickSubscribe'");
    target.mLlSubscribe = Utils.castView(view, R.id.ll_subscribe, "field 'mLlSubscribe'", LinearLayout.class);
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubscribe();
      }
    });
    target.mTvSubscribeImg = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_img, "field 'mTvSubscribeImg'", TextView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.mTvSeriesNum = Utils.findRequiredViewAsType(source, R.id.tv_series_num, "field 'mTvSeriesNum'", TextView.class);
    target.mKeepListContainer = Utils.findRequiredViewAsType(source, R.id.keep_list, "field 'mKeepListContainer'", CardView.class);
    target.mTvKeepListTitle = Utils.findRequiredViewAsType(source, R.id.tv_keep_list_title, "field 'mTvKeepListTitle'", TextView.class);
    target.mLlCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
    // rl_delete is likewise both mRlDelete and the clickSelect target, which toggles edit mode.
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'mRlDelete' and method 'clickSelect'");
    target.mRlDelete = Utils.castView(view, R.id.rl_delete, "field 'mRlDelete'", RelativeLayout.class);
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelect();
      }
    });
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
    target.mLlPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    // Click-only views are not assigned to any activity field; only the view field keeps them.
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'clickDetail'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_close, "method 'clickDetailClose'");
    view7f0901e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetailClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_keep_list, "method 'clickKeepList'");
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKeepList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_keep_list_clear, "method 'clickClearKeepList'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearKeepList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_all, "method 'clickSelectAll'");
    view7f09020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_delete, "method 'clickSelectDelete'");
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectDelete();
      }
    });
    // rl_select_finish calls clickSelectFinish, which reuses clickSelect.
    view = Utils.findRequiredView(source, R.id.rl_select_finish, "method 'clickSelectFinish'");
    view7f09020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectFinish();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramActivity target = this.target;
    // unbind may run once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so any activity code that touches them after unbind
    // gets null.
    target.mTvToolbarTitle = null;
    target.mViewPager = null;
    target.mRlDetail = null;
    target.mSpinnerContainer = null;
    target.mSpinnerView = null;
    target.mLlSubscribe = null;
    target.mTvSubscribeImg = null;
    target.mTvSubscribe = null;
    target.mTvSeries = null;
    target.mTvSeriesNum = null;
    target.mKeepListContainer = null;
    target.mTvKeepListTitle = null;
    target.mLlCount = null;
    target.mRlDelete = null;
    target.mRlEdit = null;
    target.mLlPlayer = null;
    target.mTvSelectAll = null;

    // Removing each listener drops the reference from the view to the activity through the
    // listener.
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f0901e9.setOnClickListener(null);
    view7f0901e9 = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f09020d.setOnClickListener(null);
    view7f09020d = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
  }
}
