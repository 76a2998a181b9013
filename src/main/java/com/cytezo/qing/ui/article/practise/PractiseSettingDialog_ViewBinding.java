/*
 * Connects PractiseSettingDialog to its inflated layout. The constructor looks up each required
 * view, assigns it to the dialog's field, and sends clicks on the close view to clickClose. unbind
 * undoes this by clearing those fields and the close listener, and it can succeed only once per
 * binding.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.qing.widget.SwitchButton;

public class PractiseSettingDialog_ViewBinding implements Unbinder {
  private PractiseSettingDialog target;

  /**
   * Kept so that unbind can detach the click listener from the close view.
   */
  private View view7f090097;

  public PractiseSettingDialog_ViewBinding(final PractiseSettingDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type. The
    // description string names the field involved.
    target.mLevelRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_level, "field 'mLevelRecycler'", RecyclerView.class);
    target.mCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_count, "field 'mCountRecyclerView'", RecyclerView.class);
    target.mTimeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'mTimeRecyclerView'", RecyclerView.class);
    target.mAudioButton = Utils.findRequiredViewAsType(source, R.id.bt_audio, "field 'mAudioButton'", SwitchButton.class);
    target.mReplayButton = Utils.findRequiredViewAsType(source, R.id.bt_replay, "field 'mReplayButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    view7f090097 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls clickClose only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PractiseSettingDialog target = this.target;
    // target is set to null on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelRecycler = null;
    target.mCountRecyclerView = null;
    target.mTimeRecyclerView = null;
    target.mAudioButton = null;
    target.mReplayButton = null;

    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
