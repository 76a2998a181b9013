/*
 * Connects a DictDialog to its inflated layout. The constructor finds thirteen views by id and
 * stores them in the dialog's fields. It gives nine views debouncing click listeners that call the
 * dialog's handler methods directly. A missing view or one of the wrong type throws during
 * binding. unbind clears the fields and the listeners, and can run only once.
 */
package com.cytezo.qing.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class DictDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this field doubles as the already-unbound flag.
   */
  private DictDialog target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View llNoteView;

  private View llLeftView;

  private View llRightView;

  private View llTipView;

  private View tvBridgeView;

  private View tvCollinsView;

  private View tvYoudaoView;

  private View llCopyView;

  private View closeView;

  public DictDialog_ViewBinding(final DictDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so layout
    // and fields must stay in step.
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvLeftPr = Utils.findRequiredViewAsType(source, R.id.tv_left_pr, "field 'mTvLeftPr'", TextView.class);
    target.mTvRightPr = Utils.findRequiredViewAsType(source, R.id.tv_right_pr, "field 'mTvRightPr'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mLlAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    // ll_note is both a field and a click target, so it is looked up once and the result serves
    // both roles.
    view = Utils.findRequiredView(source, R.id.ll_note, "field 'mLlNote' and method 'clickNote'");
    // castView checks that the found view really is a LinearLayout before it is stored.
    target.mLlNote = Utils.castView(view, R.id.ll_note, "field 'mLlNote'", LinearLayout.class);
    llNoteView = view;
    // Debouncing stops a quick double tap on the note button from inserting, or inserting then
    // deleting, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNote();
      }
    });
    // The remaining plain field lookups follow the same rules as those above.
    target.mTvNoteImg = Utils.findRequiredViewAsType(source, R.id.tv_note_img, "field 'mTvNoteImg'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mLlExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLlExplain'", LinearLayout.class);
    target.mLlDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLlDefault'", LinearLayout.class);
    // The handlers are called directly from this class in the same package, so they must not be
    // made private.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'clickLeft'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'clickRight'");
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
    // Opens the tip sheet; debouncing also keeps a double tap from showing it twice.
    view = Utils.findRequiredView(source, R.id.ll_tip, "method 'clickTip'");
    llTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTip();
      }
    });
    // The three web lookup rows each open an external page through the dialog.
    view = Utils.findRequiredView(source, R.id.tv_bridge, "method 'clickBridge'");
    tvBridgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBridge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collins, "method 'clickCollins'");
    tvCollinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollins();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_youdao, "method 'clickYouDao'");
    tvYoudaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYouDao();
      }
    });
    // Copies the displayed word to the clipboard.
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'clickCopy'");
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
    // The close view dismisses the sheet.
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The dialog is copied to a local before the field is cleared, so it can still be used below.
    DictDialog target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view fields stops the dialog from holding views after its layout is destroyed.
    target.mTvWord = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mTvLeftPr = null;
    target.mTvRightPr = null;
    target.mTvExplain = null;
    target.mLlAbout = null;
    target.mTvAbout = null;
    target.mLlNote = null;
    target.mTvNoteImg = null;
    target.mTvNote = null;
    target.mLlExplain = null;
    target.mLlDefault = null;

    // Removing the listeners breaks the link from each view back to the dialog.
    llNoteView.setOnClickListener(null);
    llNoteView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    llTipView.setOnClickListener(null);
    llTipView = null;
    tvBridgeView.setOnClickListener(null);
    tvBridgeView = null;
    tvCollinsView.setOnClickListener(null);
    tvCollinsView = null;
    tvYoudaoView.setOnClickListener(null);
    tvYoudaoView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
