/*
 * Looks up HomeActivity's four bound views by id, stores them in its fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and the other searches
 * any root view it is given.
 */
package com.cytezo.qing.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the message names the field.
    target.mToolbarBg = Utils.findRequiredViewAsType(source, R.id.toolbar_bg, "field 'mToolbarBg'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBg = null;
    target.mIndicator = null;
    target.mTvSearch = null;
    target.mViewPager = null;
  }
}
