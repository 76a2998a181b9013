/*
 * Connects an ArticleActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in one of the activity's fields, and attaches debouncing click listeners
 * that forward to the activity's click methods. Every view that gets a listener is also kept in a
 * private field of this binding, so that unbind can detach the listeners later. unbind may be
 * called once after construction: it nulls the activity's view fields, removes every listener set
 * here and drops the activity reference, and a second call throws.
 */
package com.cytezo.qing.ui.article.article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can release its view bindings by calling
 * unbind once.
 */
public class ArticleActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects that it
     * already ran.
     */
    private ArticleActivity target;

    /**
     * Each private View field holds a view that received a click listener in the constructor,
     * including views the activity has no field for. They let unbind remove those listeners, and
     * each is assigned once in the constructor and cleared once in unbind.
     */
    private View view7f090064;
    private View view7f090223;
    private View view7f0901cf;
    private View view7f0901d0;
    private View view7f0901d7;
    private View view7f0901f0;
    private View view7f0901e3;
    private View view7f0901d6;
    private View view7f090211;
    private View view7f0901de;
    private View view7f0901f5;
    private View view7f090201;
    private View view7f0901fe;
    private View view7f0901fd;
    private View view7f09021c;
    private View view7f0901cb;
    private View view7f09021b;
    private View view7f090203;
    private View view7f0901dd;
    private View view7f0901cd;
    private View view7f0901cc;

    /**
     * Searches the window's decor view, so setContentView must already have run; otherwise the
     * first required lookup finds nothing and throws IllegalStateException.
     */
    public ArticleActivity_ViewBinding(ArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are resolved in order. The first missing id or wrong type throws
     * IllegalStateException, with the quoted description in its message, and leaves the fields and
     * listeners assigned before it in place. The caller then gets no binding to unbind.
     */
    public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.bar_top, "field 'mTopBar'", CardView.class);
        target.mBotBar = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'mBotBar'", LinearLayout.class);
        target.mExBotBar = Utils.findRequiredViewAsType(source, R.id.bar_bot_ex, "field 'mExBotBar'", LinearLayout.class);
        target.mAbBotBar = Utils.findRequiredViewAsType(source, R.id.bar_ab, "field 'mAbBotBar'", LinearLayout.class);
        target.mSpeedBar = Utils.findRequiredViewAsType(source, R.id.bar_speed, "field 'mSpeedBar'", LinearLayout.class);
        // Reused scratch variable for every view that needs a raw View reference because a
        // listener is attached to it.
        View view;
        // Uses findRequiredView followed by castView instead of findRequiredViewAsType because the
        // untyped View is also stored for unbind. castView then checks that the view really is a
        // CardView.
        view = Utils.findRequiredView(source, R.id.bar_float, "field 'mFloatBar' and method 'clickFloat'");
        target.mFloatBar = Utils.castView(view, R.id.bar_float, "field 'mFloatBar'", CardView.class);
        view7f090064 = view;
        // The anonymous listener captures the final target parameter, so it keeps the activity
        // reachable until unbind removes the listener. DebouncingOnClickListener calls doClick
        // once and drops repeat clicks that arrive before its reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Runs on the main thread in response to a tap, so clickFloat can update views
                // directly.
                target.clickFloat();
            }
        });

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager2.class);
        // Same two-step pattern as the float bar: the view is both an activity field and a click
        // target, so its description string names both.
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'mRlVideo' and method 'clickTopVideo'");
        target.mRlVideo = Utils.castView(view, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        view7f090223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopVideo();
            }
        });

        // Plain field lookups with no listeners follow. unbind only needs to null these fields,
        // and no private View is kept for them.
        target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mTvTimeCurr = Utils.findRequiredViewAsType(source, R.id.tv_time_curr, "field 'mTvTimeCurr'", TextView.class);
        target.mTvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'mTvTimeDuration'", TextView.class);
        target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        target.mRlBotBarHide = Utils.findRequiredViewAsType(source, R.id.rl_bot_bar_hide, "field 'mRlBotBarHide'", RelativeLayout.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressBar.class);
        target.mSpeedRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_speed, "field 'mSpeedRecycler'", RecyclerView.class);
        target.mTvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'mTvCircle'", TextView.class);
        target.mSeekBarContainer = Utils.findRequiredViewAsType(source, R.id.rl_seek_bar_container, "field 'mSeekBarContainer'", RelativeLayout.class);
        target.mABSeekBarContainer = Utils.findRequiredViewAsType(source, R.id.rl_ab_seek_bar_container, "field 'mABSeekBarContainer'", RelativeLayout.class);
        target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        target.mAbContainer = Utils.findRequiredViewAsType(source, R.id.ll_ab_container, "field 'mAbContainer'", LinearLayout.class);
        // A second SeekBar separate from mSeekBar; both are required, so the layout must contain
        // both ids.
        target.mAbSeekBar = Utils.findRequiredViewAsType(source, R.id.ab_seekBar, "field 'mAbSeekBar'", SeekBar.class);
        target.mTvAbCurr = Utils.findRequiredViewAsType(source, R.id.tv_ab_curr, "field 'mTvAbCurr'", TextView.class);
        target.mTvAbDuration = Utils.findRequiredViewAsType(source, R.id.tv_ab_duration, "field 'mTvAbDuration'", TextView.class);
        target.mAbLineA = Utils.findRequiredViewAsType(source, R.id.tv_ab_a_line, "field 'mAbLineA'", TextView.class);
        target.mAbLineB = Utils.findRequiredViewAsType(source, R.id.tv_ab_b_line, "field 'mAbLineB'", TextView.class);
        target.mAbLineCenter = Utils.findRequiredViewAsType(source, R.id.tv_ab_center, "field 'mAbLineCenter'", TextView.class);
        target.mTvAbA = Utils.findRequiredViewAsType(source, R.id.tv_ab_a, "field 'mTvAbA'", TextView.class);
        target.mTvAbB = Utils.findRequiredViewAsType(source, R.id.tv_ab_b, "field 'mTvAbB'", TextView.class);
        target.mAbTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ab_title, "field 'mAbTvTitle'", TextView.class);
        // The A and B buttons are both typed fields on the activity and click targets. A failure
        // here reports both the field and clickAbA in the exception message.
        view = Utils.findRequiredView(source, R.id.rl_ab_set_a, "field 'mAbButtonA' and method 'clickAbA'");
        target.mAbButtonA = Utils.castView(view, R.id.rl_ab_set_a, "field 'mAbButtonA'", RelativeLayout.class);
        view7f0901cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbA();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_ab_set_b, "field 'mAbButtonB' and method 'clickAbB'");
        target.mAbButtonB = Utils.castView(view, R.id.rl_ab_set_b, "field 'mAbButtonB'", RelativeLayout.class);
        view7f0901d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbB();
            }
        });

        // From here on, views are bound only for their click handlers. The private field is the
        // only reference kept, and the activity cannot reach these views through a field.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
        view7f0901d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_full, "method 'clickTopFull'");
        view7f0901f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopFull();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_comment, "method 'clickTopComment'");
        view7f0901e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopComment();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_article_list, "method 'clickTopList'");
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopList();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickTopSet'");
        view7f090211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTopSet();
            }
        });

        // Together with the views below, this wires the playback controls (single, previous, play,
        // next, more, speed). Each forwards to a no-argument method on the activity.
        view = Utils.findRequiredView(source, R.id.rl_circle, "method 'clickSingle'");
        view7f0901de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSingle();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_last, "method 'clickLast'");
        view7f0901f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLast();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_play, "method 'clickPlay'");
        view7f090201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPlay();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_next, "method 'clickNext'");
        view7f0901fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNext();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_more, "method 'clickMore'");
        view7f0901fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMore();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_speed, "method 'clickSpeed'");
        view7f09021c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSpeed();
            }
        });

        // The A-B section controls follow: enter, speak, practise, check, reset and exit each
        // route to their own activity method.
        view = Utils.findRequiredView(source, R.id.rl_ab, "method 'clickAb'");
        view7f0901cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAb();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_speak, "method 'clickSpeak'");
        view7f09021b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSpeak();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_practise, "method 'clickPractise'");
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPractise();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_check, "method 'clickCheck'");
        view7f0901dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCheck();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_ab_reset, "method 'clickAbReset'");
        view7f0901cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbReset();
            }
        });

        // Last lookup. If it throws, every listener attached above stays on its view, because no
        // binding is returned that could remove them.
        view = Utils.findRequiredView(source, R.id.rl_ab_exit, "method 'clickAbExit'");
        view7f0901cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbExit();
            }
        });
    }

    /**
     * Undoes the constructor: it nulls every typed field assigned on the activity, then detaches
     * and forgets each stored click view. After this the activity must not use these fields; any
     * access throws NullPointerException.
     */
    @Override
    public void unbind() {
        ArticleActivity target = this.target;
        // A second unbind fails fast here instead of calling setOnClickListener on already-nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding stops referencing the activity. The local copy is still
        // used to null the activity's fields below.
        this.target = null;

        // Only the fields that the constructor assigned on the activity are cleared. Views bound
        // purely for clicks have no activity field and are handled through the private fields
        // below.
        target.mTopBar = null;
        target.mBotBar = null;
        target.mExBotBar = null;
        target.mAbBotBar = null;
        target.mSpeedBar = null;
        target.mFloatBar = null;
        target.mViewPager = null;
        target.mRlVideo = null;
        target.mTvVideo = null;
        target.mSeekBar = null;
        target.mTvTimeCurr = null;
        target.mTvTimeDuration = null;
        target.mTvPlay = null;
        target.mRlBotBarHide = null;
        target.mProgressView = null;
        target.mSpeedRecycler = null;
        target.mTvCircle = null;
        target.mSeekBarContainer = null;
        target.mABSeekBarContainer = null;
        target.mTvSpeed = null;
        target.mAbContainer = null;
        target.mAbSeekBar = null;
        target.mTvAbCurr = null;
        target.mTvAbDuration = null;
        target.mAbLineA = null;
        target.mAbLineB = null;
        target.mAbLineCenter = null;
        target.mTvAbA = null;
        target.mTvAbB = null;
        target.mAbTvTitle = null;
        target.mAbButtonA = null;
        target.mAbButtonB = null;

        // Removing each listener is needed as well as nulling the field, because the listener
        // captured the activity and the view would otherwise keep it reachable. Every stored view
        // is non-null here, since the constructor either assigned all of them or threw.
        view7f090064.setOnClickListener(null);
        view7f090064 = null;
        view7f090223.setOnClickListener(null);
        view7f090223 = null;
        view7f0901cf.setOnClickListener(null);
        view7f0901cf = null;
        view7f0901d0.setOnClickListener(null);
        view7f0901d0 = null;
        view7f0901d7.setOnClickListener(null);
        view7f0901d7 = null;
        view7f0901f0.setOnClickListener(null);
        view7f0901f0 = null;
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
        view7f0901de.setOnClickListener(null);
        view7f0901de = null;
        view7f0901f5.setOnClickListener(null);
        view7f0901f5 = null;
        view7f090201.setOnClickListener(null);
        view7f090201 = null;
        view7f0901fe.setOnClickListener(null);
        view7f0901fe = null;
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
        view7f09021c.setOnClickListener(null);
        view7f09021c = null;
        view7f0901cb.setOnClickListener(null);
        view7f0901cb = null;
        view7f09021b.setOnClickListener(null);
        view7f09021b = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
        view7f0901dd.setOnClickListener(null);
        view7f0901dd = null;
        view7f0901cd.setOnClickListener(null);
        view7f0901cd = null;
        view7f0901cc.setOnClickListener(null);
        view7f0901cc = null;
    }
}
