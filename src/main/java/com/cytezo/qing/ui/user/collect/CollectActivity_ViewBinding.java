/*
 * Binds a CollectActivity to its views. The pager, the indicator and the add-folder button go into
 * the activity's fields. The add-folder and back buttons get click listeners that call clickDirAdd
 * and clickBack. unbind clears those fields, removes both listeners and throws if it is called a
 * second time.
 */
package com.cytezo.qing.ui.user.collect;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  private View view7f0901ea;

  private View view7f0901d7;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // An activity binds against its window's decor view, so every id in the content layout can be
    // reached from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is looked up once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.rl_dir_insert, "field 'mRlDirInsert' and method 'clickDirAdd'");
    target.mRlDirInsert = Utils.castView(view, R.id.rl_dir_insert, "field 'mRlDirInsert'", RelativeLayout.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDirAdd();
      }
    });
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager2.class);
    // The back button has no field; its reference is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDirInsert = null;
    target.mIndicatorView = null;
    target.mViewPager = null;

    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
  }
}
