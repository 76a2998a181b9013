/*
 * Fills the five view fields of RecordSettingDialog from a source view and sends clicks on the
 * close view to clickClose through a debounced listener. unbind clears the fields and detaches
 * that listener; calling it again throws.
 */
package com.cytezo.qing.ui.article.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.qing.widget.SwitchButton;

public class RecordSettingDialog_ViewBinding implements Unbinder {
  private RecordSettingDialog target;

  /**
   * Keeps the close view so unbind can remove its listener.
   */
  private View view2131296407;

  /**
   * Only this two-argument form exists, so the caller must pass the inflated root view as source.
   */
  public RecordSettingDialog_ViewBinding(final RecordSettingDialog target, View source) {
    this.target = target;

    target.mCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_count, "field 'mCountRecyclerView'", RecyclerView.class);
    target.mTimeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'mTimeRecyclerView'", RecyclerView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.bt_play, "field 'mPlayButton'", SwitchButton.class);
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'mRecordButton'", SwitchButton.class);
    target.mReplayButton = Utils.findRequiredViewAsType(source, R.id.bt_replay, "field 'mReplayButton'", SwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    RecordSettingDialog target = this.target;
    // Guards against a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountRecyclerView = null;
    target.mTimeRecyclerView = null;
    target.mPlayButton = null;
    target.mRecordButton = null;
    target.mReplayButton = null;

    // The listener captures the dialog, so detaching it removes the close view's reference back to
    // the dialog.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
