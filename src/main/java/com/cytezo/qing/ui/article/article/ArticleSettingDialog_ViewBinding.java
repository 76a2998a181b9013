/*
 * Connects ArticleSettingDialog's annotated view fields and click methods to views found under a
 * given root view, and undoes that in unbind. The constructor looks up each view by id, casts the
 * fields to ImageView or TextView, and attaches a DebouncingOnClickListener to each clickable view
 * that calls the matching click method on the dialog. The clickable views are kept in fields only
 * so unbind can remove their listeners. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.cytezo.qing.ui.article.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

public class ArticleSettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ArticleSettingDialog target;

  /**
   * This and the following View fields hold each clickable view only so unbind can remove its
   * listener and drop the reference.
   */
  private View viewDetail;

  private View viewDownload;

  private View viewCollect;

  private View viewFont;

  private View viewCe;

  private View viewClock;

  private View viewReport;

  private View viewShare;

  public ArticleSettingDialog_ViewBinding(final ArticleSettingDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error when the id is absent or the view has a different
    // type; the description string names the field or method in that error.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.imgv_cover, "field 'mCoverView'", ImageView.class);
    target.mTvDownloadImg = Utils.findRequiredViewAsType(source, R.id.tv_download_img, "field 'mTvDownloadImg'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'mTvFont'", TextView.class);
    target.mTvCollectImg = Utils.findRequiredViewAsType(source, R.id.tv_collect_img, "field 'mTvCollectImg'", TextView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mTvClockLeft = Utils.findRequiredViewAsType(source, R.id.tv_clock_left, "field 'mTvClockLeft'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'clickDetail'");
    viewDetail = view;
    // The debouncing listener ignores a click that comes before it has re-armed after the previous
    // one, so a double tap does not run the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the constructor's final parameter, not the field, so clearing the
        // field does not stop it; unbind removes the listeners instead.
        target.clickDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'clickDownload'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'clickCollect'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_font, "method 'clickFont'");
    viewFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ce, "method 'clickCE'");
    viewCe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCE();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clock, "method 'clickClock'");
    viewClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClock();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report, "method 'clickReport'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'clickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so any later unbind call hits the guard above.
    this.target = null;

    target.mCoverView = null;
    target.mTvDownloadImg = null;
    target.mTvDownload = null;
    target.mTvFont = null;
    target.mTvCollectImg = null;
    target.mTvCollect = null;
    target.mTvClockLeft = null;
    target.mTvTitle = null;
    target.mTvDesc = null;

    // Removing each listener breaks the path from the view to the dialog held in the anonymous
    // listener before the reference is dropped.
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewFont.setOnClickListener(null);
    viewFont = null;
    viewCe.setOnClickListener(null);
    viewCe = null;
    viewClock.setOnClickListener(null);
    viewClock = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
