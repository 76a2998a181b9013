/*
 * Drives the article screen end to end under Robolectric through ArticleScreen, which loads a
 * program's articles through the presenters, hands one to CenterControl and builds the activity
 * from the intent Home started. Time moves only through screen.play, which advances the player and
 * pumps the service intents. Every position check is therefore an offset worked out from the
 * sentence times and the 30 s medium length that ArticleScreen gives the shadow player. Helpers
 * read the visible state: the highlighted transcript row, the player position, and the visibility
 * and background resource of views. Each test opens its own screen, and tearDown closes it.
 */
package com.cytezo.qing.ui.article;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.player.Device;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.util.FileUtil;
import com.cytezo.qing.widget.ArticleCommentSpan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen on a12 ("Visiting Grandparents", sentences at 0.5-3.5, 3.9-7.6, 8.0-11.4, 11.8-14.8 s). */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * Set by open() in each test. tearDown closes it, which cancels the clock timer and tears down
     * the activity, the device and Home.
     */
    private ArticleScreen screen;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    private void open(String programId, String seriesId, String articleId) throws Exception {
        screen = ArticleScreen.open(programId, seriesId, articleId);
    }

    /**
     * Returns the original-language text of sentence i. row() lays the list out and skips the
     * header at adapter position 0, so i is 0-based.
     */
    private TextView origin(int i) {
        return screen.row(i).findViewById(R.id.tv_origin);
    }

    /**
     * A sentence counts as current when its text color equals the resolved textHighLight color.
     */
    private boolean highlighted(int i) {
        return origin(i).getCurrentTextColor() == ContextCompat.getColor(screen.activity, R.color.textHighLight);
    }

    /**
     * Scans the four sentences of a12 and returns the last highlighted index, or -1 when none is
     * highlighted.
     */
    private int highlightedRow() {
        int found = -1;
        for (int i = 0; i < 4; i++) {
            if (highlighted(i)) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Milliseconds into the medium, read from the service's player rather than from the on-screen
     * time label.
     */
    private long position() {
        return Device.service().getPlayer().getCurrentPosition();
    }

    private boolean shown(int id) {
        return screen.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the drawable resource the view's background was created from, which tells selected
     * and normal icons apart.
     */
    private int background(int id) {
        return shadowOf(screen.activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void anArticleWithoutTextShowsOneLineAndTheSentenceButtonsLeaveIt() throws Exception {
        // The transcript file came empty.
        File lrc = FileUtil.getFile("p01", "a12", "/files/lrc/a12.lrc");
        // The empty file is made at the path the app reads a12's lyrics from. Parent directories
        // come first because createNewFile does not create them.
        lrc.getParentFile().mkdirs();
        lrc.createNewFile();
        open("p01", "s02", "a12");
        // With no sentences, the list shows a single placeholder row at sentence index 0.
        assertEquals("暂无文本", ((TextView) screen.row(0).findViewById(R.id.tv_translate)).getText().toString());
        screen.ensurePlaying();
        screen.play(500);
        // Previous, next and a pause-play pair on an empty transcript must leave playback running,
        // which the last check confirms after another second.
        screen.click(R.id.rl_last);
        screen.click(R.id.rl_next);
        screen.click(R.id.rl_play);
        screen.click(R.id.rl_play);
        screen.play(1000);
        assertTrue(screen.showsPlaying());
    }

    @Test
    public void transcriptFollowsTheAudioATapSeeksAndCommentsRedraw() throws Exception {
        open("p01", "s02", "a12");
        assertEquals("Once a month we visit my grandparents.", origin(0).getText().toString());
        assertEquals("我们每个月去看望一次祖父母。", ((TextView) screen.row(0).findViewById(R.id.tv_translate)).getText().toString());

        screen.ensurePlaying();
        // Playback runs from 0, so after 1500 ms it is inside sentence 0 (0.5-3.5 s). 3000 ms more
        // puts it near 4.5 s, inside sentence 1 (3.9-7.6 s).
        screen.play(1500);
        assertEquals(0, highlightedRow());
        screen.play(3000);
        assertEquals(1, highlightedRow());

        // Tapping sentence 3 seeks to its start at 11.8 s; the bound of 11780 allows 20 ms of seek
        // rounding.
        screen.tap(screen.row(3).findViewById(R.id.ll_content));
        screen.play(300);
        assertEquals(3, highlightedRow());
        assertTrue(position() >= 11780);

        // The comment toggle redraws the lines; no line comes with a comment count, so none is
        // appended.
        String line = origin(2).getText().toString();
        // The line is kept before the toggle and compared after it, and the redrawn text must
        // carry no ArticleCommentSpan.
        screen.click(R.id.rl_comment);
        CharSequence text = origin(2).getText();
        assertEquals(line, text.toString());
        assertEquals(0, ((Spanned) text).getSpans(0, text.length(), ArticleCommentSpan.class).length);
    }

    @Test
    public void controlsPlayPauseStepLoopAndSeek() throws Exception {
        open("p01", "s02", "a12");
        screen.ensurePlaying();
        // ArticleScreen's media info makes every medium 30000 ms long, shown as 00:30.
        assertEquals("00:30", screen.text(R.id.tv_time_duration).getText().toString());
        screen.click(R.id.rl_play);
        assertFalse(screen.showsPlaying());
        // While paused, a further second of clock time must not move the position.
        long paused = position();
        screen.play(1000);
        assertEquals(paused, position());
        screen.click(R.id.rl_play);
        assertTrue(screen.showsPlaying());

        // Next and previous jump between sentence starts, so from sentence 0 the highlight goes 0,
        // 1, 2, then back to 1.
        screen.click(R.id.rl_next);
        assertEquals(1, highlightedRow());
        screen.click(R.id.rl_next);
        assertEquals(2, highlightedRow());
        screen.click(R.id.rl_last);
        assertEquals(1, highlightedRow());

        // Single-sentence loop: the icon turns selected and playback stays in the sentence.
        screen.click(R.id.rl_circle);
        assertEquals(R.drawable.ic_article_circle_s, background(R.id.tv_circle));
        // Looping sentence 1 (3.9-7.6 s), six seconds of play would pass 7.6 s, so the position
        // must have wrapped back. The 7700 bound allows 100 ms past the end.
        screen.play(6000);
        assertEquals(1, highlightedRow());
        assertTrue(position() < 7700);
        screen.click(R.id.rl_circle);
        assertEquals(R.drawable.ic_article_circle_n, background(R.id.tv_circle));

        // A drag on the seek bar to its middle seeks to 15 s.
        SeekBar seekBar = screen.activity.findViewById(R.id.seekBar);
        // Half of a 30 s bar is 15 s; the 14.5-16.5 s window covers the 200 ms of play and seek
        // rounding.
        screen.drag(seekBar, 0.5f);
        screen.play(200);
        assertTrue(position() >= 14500 && position() < 16500);
        assertEquals("00:15", screen.text(R.id.tv_time_curr).getText().toString());
    }

    @Test
    public void aTouchOnTheSeekBarThatLeavesTheThumbWhereItIsKeepsThePlace() throws Exception {
        open("p01", "s02", "a12");
        screen.ensurePlaying();
        SeekBar seekBar = screen.activity.findViewById(R.id.seekBar);
        screen.drag(seekBar, 0.5f);
        screen.play(5000);
        // before is about 20 s: 15 s from the drag plus 5 s played.
        long before = position();
        // A track 1000 px wide, one step a pixel: the finger lands on the thumb's own step.
        seekBar.layout(seekBar.getLeft(), seekBar.getTop(),
                seekBar.getLeft() + seekBar.getPaddingLeft() + 1000 + seekBar.getPaddingRight(), seekBar.getBottom());
        // x puts the finger exactly on the thumb's progress step, so a down and up there may not
        // pull playback back by more than 1.5 s.
        float x = seekBar.getPaddingLeft() + seekBar.getProgress();
        float y = seekBar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        screen.play(200);
        assertTrue(position() + " from " + before, position() >= before - 1500);
    }

    @Test
    public void aSecondQuickTapOnTheListOrSettingsButtonKeepsTheOneSheet() throws Exception {
        open("p01", "s02", "a12");
        // Two clicks in a row; dialog() returns a fragment with the tag only while it is still
        // added.
        screen.click(R.id.rl_article_list);
        screen.click(R.id.rl_article_list);
        DialogFragment list = ArticleScreen.dialog(screen.activity, "PlayListDialog");
        assertNotNull(list);
        // Dismissed and pumped so the list sheet is gone before the settings button is tried the
        // same way.
        list.dismiss();
        screen.pump();
        screen.click(R.id.rl_setting);
        screen.click(R.id.rl_setting);
        assertNotNull(ArticleScreen.dialog(screen.activity, "ArticleSettingDialog"));
    }

    @Test
    public void speedBarListsHalfToDoubleAndSetsTheSpeed() throws Exception {
        open("p01", "s02", "a12");
        // The more button shows the extra bottom bar, and its speed button then shows the speed
        // bar.
        screen.click(R.id.rl_more);
        assertTrue(shown(R.id.bar_bot_ex));
        screen.click(R.id.rl_speed);
        assertTrue(shown(R.id.bar_speed));
        RecyclerView speeds = screen.activity.findViewById(R.id.recycler_speed);
        // The exact, tall measure lays out all 16 holders, so findViewHolderForAdapterPosition
        // returns each one.
        speeds.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        speeds.layout(0, 0, 300, 3000);
        assertEquals(16, speeds.getAdapter().getItemCount());
        String[] labels = new String[16];
        for (int i = 0; i < 16; i++) {
            labels[i] = ((TextView) speeds.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_speed)).getText().toString();
        }
        // Sixteen steps of 0.1 run from 0.5 to 2.0, so adapter position 10 is 1.5x.
        assertEquals("0.5x 0.6x 0.7x 0.8x 0.9x 1.0x 1.1x 1.2x 1.3x 1.4x 1.5x 1.6x 1.7x 1.8x 1.9x 2.0x", String.join(" ", labels));
        assertEquals("1.0x", ((TextView) screen.activity.findViewById(R.id.rl_speed).findViewById(R.id.tv_speed)).getText().toString());

        speeds.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_speed).performClick();
        screen.play(50);
        // Laid out again so the row for the new selection is rebound before its color is read.
        speeds.layout(0, 0, 300, 3000);
        assertEquals("1.5x", ((TextView) screen.activity.findViewById(R.id.rl_speed).findViewById(R.id.tv_speed)).getText().toString());
        TextView row = speeds.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_speed);
        assertEquals(ContextCompat.getColor(screen.activity, R.color.textHighLight), row.getCurrentTextColor());
        // The chosen speed must reach the service, not only the label.
        assertEquals(1.5f, Device.service().getSpeed(), 0f);
    }

    /** Records the A-B range the player is told. */
    public static class AbRange {
        /**
         * Each field holds the value from the latest PlayerLrcEvent; all stay 0 until one arrives.
         */
        long a;
        long b;
        int mode;

        @Subscribe
        public void onEvent(PlayerLrcEvent event) {
            a = event.getModeAbTimeA();
            b = event.getModeAbTimeB();
            mode = event.getStudyMode();
        }
    }

    @Test
    public void abBarSetsALoopAndResetsAndExits() throws Exception {
        open("p01", "s02", "a12");
        screen.ensurePlaying();
        screen.click(R.id.rl_more);
        screen.click(R.id.rl_ab);
        assertTrue(shown(R.id.bar_ab));
        // The A marker stays hidden until A is set.
        assertFalse(shown(R.id.tv_ab_a));

        screen.play(1000);
        // A is taken about a second into play and B about three seconds later, both from the
        // player position.
        long a = position();
        screen.click(R.id.rl_ab_set_a);
        assertTrue(shown(R.id.tv_ab_a));
        assertTrue(shown(R.id.rl_ab_set_b));
        screen.play(3000);
        long b = position();
        screen.click(R.id.rl_ab_set_b);
        assertTrue(shown(R.id.tv_ab_b));
        assertTrue(shown(R.id.tv_ab_center));

        // Playback loops inside A-B.
        for (int i = 0; i < 8; i++) {
            screen.play(1000);
            assertTrue(position() + " in " + a + ".." + b, position() >= a - 1100 && position() <= b + 1200);
        }

        // Reset clears both markers and exit hides the bar. Six more seconds of play must then
        // carry more than two seconds past B, showing the loop is gone.
        screen.click(R.id.rl_ab_reset);
        assertFalse(shown(R.id.tv_ab_a));
        assertFalse(shown(R.id.tv_ab_b));
        screen.click(R.id.rl_ab_exit);
        assertFalse(shown(R.id.bar_ab));
        screen.play(6000);
        assertTrue(position() > b + 2000);
    }

    @Test
    public void abBoundsSwapWhenBIsBeforeAAndStayThreeSecondsBeforeTheEnd() throws Exception {
        open("p01", "s02", "a12");
        AbRange range = new AbRange();
        // Registered only for this test and unregistered at its end, so later tests see no stray
        // subscriber.
        EventBus.getDefault().register(range);
        screen.ensurePlaying();
        screen.click(R.id.rl_more);
        screen.click(R.id.rl_ab);
        screen.play(5000);
        long a = position();
        screen.click(R.id.rl_ab_set_a);
        // Tapping sentence 0 seeks back near 0.5 s, so B is set before A. The reported range comes
        // out swapped, with the earlier point as A and the old A as B.
        screen.tap(screen.row(0).findViewById(R.id.ll_content));
        screen.play(300);
        screen.click(R.id.rl_ab_set_b);
        assertEquals(2, range.mode);
        // The positions are the ones the times show, up to a second behind the audio.
        assertTrue(range.a + ".." + range.b + " from " + a, range.a < 1500 && range.b <= a && range.b > a - 1100);

        screen.click(R.id.rl_ab_reset);
        screen.play(1000);
        screen.click(R.id.rl_ab_set_a);
        // A drag to 95% aims B at 28.5 s, but B is held at 27000, three seconds before the 30 s
        // end.
        screen.drag(screen.activity.findViewById(R.id.ab_seekBar), 0.95f);
        screen.play(1000);
        screen.click(R.id.rl_ab_set_b);
        assertEquals(27000, range.b);
        EventBus.getDefault().unregister(range);
    }

    @Test
    public void fullScreenHidesTheBarsAndTheFloatButtonBringsThemBack() throws Exception {
        open("p01", "s02", "a12");
        // Full screen hides both bars and shows the float button; a click on the float button
        // restores them.
        screen.click(R.id.rl_full);
        assertFalse(shown(R.id.bar_top));
        assertFalse(shown(R.id.bar_bottom));
        assertTrue(shown(R.id.bar_float));
        assertFalse(screen.activity.findViewById(R.id.tv_top_block).getVisibility() == View.VISIBLE);
        screen.click(R.id.bar_float);
        assertTrue(shown(R.id.bar_top));
        assertTrue(shown(R.id.bar_bottom));
        assertFalse(shown(R.id.bar_float));
    }

    @Test
    public void videoCardShowsTheServicePlayerTogglesAndGoesLandscape() throws Exception {
        // Article a32 of program p03 is opened here because the test expects it to show the video
        // card.
        open("p03", "s09", "a32");
        screen.ensurePlaying();
        assertTrue(screen.activity.findViewById(R.id.cv_video).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_article_video_on, background(R.id.tv_video));
        com.cytezo.qing.player.video.media.IjkVideoView video = screen.activity.findViewById(R.id.video_view);
        assertTrue(video.isInit());

        // The expand button requests landscape, and the matching configuration change is delivered
        // through the controller.
        screen.activity.findViewById(R.id.video_rl_expand).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.activity.getRequestedOrientation());
        Configuration landscape = new Configuration(screen.activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.controller.configurationChange(landscape);
        ArticleScreen.idle();
        View container = screen.activity.findViewById(R.id.container);
        // In full screen, the video container is moved directly under the activity's content root.
        assertSame(screen.activity.findViewById(android.R.id.content), container.getParent());
        // Another change that stays in landscape, such as a keyboard, leaves the full screen as it is.
        landscape.keyboardHidden = Configuration.KEYBOARDHIDDEN_YES;
        screen.controller.configurationChange(landscape);
        assertSame(screen.activity.findViewById(android.R.id.content), container.getParent());
        // Back pressed while in full screen must leave the activity running.
        screen.activity.onBackPressed();
        assertFalse(screen.activity.isFinishing());

        // The video toggle hides the card (GONE) and shows the off icon; a second press brings the
        // card back.
        screen.click(R.id.rl_video);
        screen.play(500);
        assertEquals(R.drawable.ic_article_video_off, background(R.id.tv_video));
        assertEquals(View.GONE, screen.activity.findViewById(R.id.cv_video).getVisibility());
        screen.click(R.id.rl_video);
        screen.play(500);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.cv_video).getVisibility());
        assertNotNull(video);
    }

    /**
     * Finds an article by id in the loaded list; an id that is absent fails the test with an
     * AssertionError naming it.
     */
    private Article article(String id) {
        for (Article a : screen.list) {
            if (a.getId().equals(id)) {
                return a;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void videoOpenedAgainOffersItsKeepTimeAndTheTipSeeksThere() throws Exception {
        open("p03", "s07", "a32");
        screen.ensurePlaying();
        // 70% of 30 s is 21 s, and 500 ms more puts the stored time near 21.5 s, hence the 20.5-23
        // s window.
        screen.drag(screen.activity.findViewById(R.id.seekBar), 0.7f);
        screen.play(500);
        // Leaving the screen for another article stores where the video was left.
        screen.controller.pause().stop().destroy();
        CenterControl.getInstance().init(screen.home.get(), screen.list, article("a31"), false);
        screen.pump();
        long keep = App.getInstance().getDaoSession().getArticleDao().load("a32").getKeep_time();
        assertTrue(String.valueOf(keep), keep >= 20500 && keep < 23000);

        // a32 is reopened the way open() does it: init with true, then the activity is built from
        // the intent Home started.
        CenterControl.getInstance().init(screen.home.get(), screen.list, article("a32"), true);
        screen.pump();
        Intent intent = shadowOf(screen.home.get()).getNextStartedActivity();
        screen.controller = Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        screen.activity = screen.controller.get();
        screen.play(300);
        assertTrue(shown(R.id.video_ll_skip_layout));
        // The tip shows whole seconds, e.g. a keep of 21500 gives 00:21. This two-digit form works
        // only because keep lies between 10 and 60 s.
        assertEquals("00:" + keep / 1000, screen.text(R.id.video_tv_skip_time).getText().toString());
        // The reopened video starts before the kept time until the tip is used.
        assertTrue(position() < keep);

        // Pressing skip seeks to keep. After 700 ms of play the position must lie within 1.5 s
        // past keep, and the tip must be hidden.
        screen.activity.findViewById(R.id.video_tv_do_skip).performClick();
        screen.play(700);
        assertTrue(position() + " from " + keep, position() >= keep && position() < keep + 1500);
        assertFalse(shown(R.id.video_ll_skip_layout));
    }

    /**
     * Clicks a view in the sheet, then plays 300 ms so the click takes effect before the next
     * read.
     */
    private void press(DialogFragment sheet, int id) {
        sheet.requireView().findViewById(id).performClick();
        screen.play(300);
    }

    @Test
    public void playListSheetMarksTheCurrentArticleSwitchesModeAndPlaysATappedOne() throws Exception {
        open("p01", "s02", "a12");
        screen.click(R.id.rl_article_list);
        DialogFragment sheet = ArticleScreen.dialog(screen.activity, "PlayListDialog");
        RecyclerView list = sheet.requireView().findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The page the program list loaded: a12 down to a01.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("12", ((TextView) sheet.requireView().findViewById(R.id.tv_count)).getText().toString());
        View current = list.findViewHolderForAdapterPosition(0).itemView;
        View other = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Visiting Grandparents", ((TextView) current.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ContextCompat.getColor(screen.activity, R.color.textHighLight), ((TextView) current.findViewById(R.id.tv_title)).getCurrentTextColor());
        // Only the current article's row shows the voice mark and the highlighted title.
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_voice).getVisibility());
        assertEquals("The Garden", ((TextView) other.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.tv_voice).getVisibility());

        // The mode row steps sort, random, single and back to sort.
        TextView mode = sheet.requireView().findViewById(R.id.tv_mode);
        View modeImg = sheet.requireView().findViewById(R.id.tv_mode_img);
        assertEquals("顺序播放", mode.getText().toString());
        // Each press moves the mode text and its icon one step around the three-mode cycle.
        press(sheet, R.id.ll_mode);
        assertEquals("随机播放", mode.getText().toString());
        assertEquals(R.drawable.ic_play_list_ramdom, shadowOf(modeImg.getBackground()).getCreatedFromResId());
        press(sheet, R.id.ll_mode);
        assertEquals("单曲循环", mode.getText().toString());
        assertEquals(R.drawable.ic_play_list_single, shadowOf(modeImg.getBackground()).getCreatedFromResId());
        press(sheet, R.id.ll_mode);
        assertEquals("顺序播放", mode.getText().toString());
        assertEquals(R.drawable.ic_play_list_sort, shadowOf(modeImg.getBackground()).getCreatedFromResId());

        // A tap on "The Garden" plays it: its transcript comes in and the mark moves to its row.
        other.findViewById(R.id.ll_item).performClick();
        // Plays in 50 ms steps until the first sentence shows the new article's text, because its
        // lyric download arrives asynchronously.
        TestEnv.await(() -> { screen.play(50); return "Our house has a small garden.".equals(origin(0).getText().toString()); });
        // Laid out again, so the voice mark is read from freshly bound rows after the switch.
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_voice).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_voice).getVisibility());
    }
}
