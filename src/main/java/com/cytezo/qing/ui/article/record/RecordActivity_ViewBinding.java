/*
 * Looks up RecordActivity's views in a source view, stores them in the activity's fields, and
 * connects seven clickable views to the activity's click methods. The one-argument constructor
 * searches the whole window. Each clickable view is also kept in a field here, so that unbind can
 * later remove its listener. unbind then sets every bound field in the activity back to null. It
 * can run only once.
 */
package com.cytezo.qing.ui.article.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

import jaygoo.widget.wlv.WaveLineView;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private RecordActivity target;

  /**
   * This field and the six like it hold the views that got click listeners, so unbind can detach
   * each listener without looking the view up again.
   */
  private View view2131296586;

  private View view2131296585;

  private View view2131296587;

  private View view2131296582;

  private View view2131296727;

  private View view2131296785;

  private View view2131296795;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; a required view that cannot be found makes ButterKnife throw.
   */
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id and casts it to the given class. The quoted description is
    // only used in the exception message when the view is missing or has the wrong type.
    target.mWaveLineView = Utils.findRequiredViewAsType(source, R.id.waveLineView, "field 'mWaveLineView'", WaveLineView.class);
    target.mTvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mTvOrigin'", TextView.class);
    target.mTvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'mTvTranslate'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
    target.mTvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'mTvSpeakTime'", TextView.class);
    target.mTvSpeakStart = Utils.findRequiredViewAsType(source, R.id.tv_speak_start, "field 'mTvSpeakStart'", TextView.class);
    target.mTvSpeakStop = Utils.findRequiredViewAsType(source, R.id.tv_speak_stop, "field 'mTvSpeakStop'", TextView.class);
    target.mTvSpeakUpload = Utils.findRequiredViewAsType(source, R.id.tv_speak_upload, "field 'mTvSpeakUpload'", TextView.class);
    target.mLlTipNormal = Utils.findRequiredViewAsType(source, R.id.ll_tip_normal, "field 'mLlTipNormal'", LinearLayout.class);
    target.mLlTipPlay = Utils.findRequiredViewAsType(source, R.id.ll_tip_play, "field 'mLlTipPlay'", LinearLayout.class);
    target.mLlTipSpeak = Utils.findRequiredViewAsType(source, R.id.ll_tip_speak, "field 'mLlTipSpeak'", LinearLayout.class);
    target.mLlTipTry = Utils.findRequiredViewAsType(source, R.id.ll_tip_try, "field 'mLlTipTry'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. This way the field and the listener use the same instance, and the description names
    // both.
    view = Utils.findRequiredView(source, R.id.ll_record_reset, "field 'mLlRecordReset' and method 'clickRecordReset'");
    target.mLlRecordReset = Utils.castView(view, R.id.ll_record_reset, "field 'mLlRecordReset'", LinearLayout.class);
    view2131296586 = view;
    // The debouncing listener drops a rapid repeat tap, so clickRecordReset runs once per
    // deliberate tap. The same holds for the other six handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecordReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_play, "field 'mLlRecordPlay' and method 'clickRecordPlay'");
    target.mLlRecordPlay = Utils.castView(view, R.id.ll_record_play, "field 'mLlRecordPlay'", LinearLayout.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecordPlay();
      }
    });
    // Bound as a field only; clicks on it are not handled here.
    target.mTvRecordPlay = Utils.findRequiredViewAsType(source, R.id.tv_record_play, "field 'mTvRecordPlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_replay, "field 'mLlReplay' and method 'clickReplay'");
    target.mLlReplay = Utils.castView(view, R.id.ll_replay, "field 'mLlReplay'", LinearLayout.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'mLlPlay' and method 'clickPlay'");
    target.mLlPlay = Utils.castView(view, R.id.ll_play, "field 'mLlPlay'", LinearLayout.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay();
      }
    });
    target.mTvDelayCount = Utils.findRequiredViewAsType(source, R.id.tv_delay_count, "field 'mTvDelayCount'", TextView.class);
    target.mTvSettingCount = Utils.findRequiredViewAsType(source, R.id.tv_setting_count, "field 'mTvSettingCount'", TextView.class);
    target.mTvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'mTvSettingTime'", TextView.class);
    target.mLlSettingAutoPlay = Utils.findRequiredViewAsType(source, R.id.ll_setting_auto_play, "field 'mLlSettingAutoPlay'", LinearLayout.class);
    target.mLlSettingAutoRecord = Utils.findRequiredViewAsType(source, R.id.ll_setting_auto_record, "field 'mLlSettingAutoRecord'", LinearLayout.class);
    target.mLlSettingAutoReplay = Utils.findRequiredViewAsType(source, R.id.ll_setting_auto_replay, "field 'mLlSettingAutoReplay'", LinearLayout.class);
    // The back, setting and speak views get handlers but no activity field, so only this class
    // keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickSetting'");
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speak, "method 'clickSpeak'");
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpeak();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target has been
    // nulled.
    RecordActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view the activity was given, so the activity no longer holds views after
    // unbind.
    target.mWaveLineView = null;
    target.mTvOrigin = null;
    target.mTvTranslate = null;
    target.mLlContent = null;
    target.mTvPlay = null;
    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvPlayCount = null;
    target.mTvSpeakTime = null;
    target.mTvSpeakStart = null;
    target.mTvSpeakStop = null;
    target.mTvSpeakUpload = null;
    target.mLlTipNormal = null;
    target.mLlTipPlay = null;
    target.mLlTipSpeak = null;
    target.mLlTipTry = null;
    target.mLlRecordReset = null;
    target.mLlRecordPlay = null;
    target.mTvRecordPlay = null;
    target.mLlReplay = null;
    target.mLlPlay = null;
    target.mTvDelayCount = null;
    target.mTvSettingCount = null;
    target.mTvSettingTime = null;
    target.mLlSettingAutoPlay = null;
    target.mLlSettingAutoRecord = null;
    target.mLlSettingAutoReplay = null;

    // Each anonymous listener captures the activity, so detaching the listeners removes the views'
    // links back to it.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
  }
}
