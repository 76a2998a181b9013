/*
 * Drives the settings sheet of article a12 under Robolectric. setUp starts the stub server, opens
 * the screen, taps the top-bar setting button and finds the sheet by its fragment tag. Each test
 * taps rows through click(), which follows every tap with screen.play(300). The tests then check
 * the lyric rows, toasts, queued activity starts, downloaded files and database rows. Activities a
 * row starts are read from the application's queue of started intents rather than launched, and
 * tearDown closes the screen after every test.
 */
package com.cytezo.qing.ui.article;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.ui.article.report.ReportActivity;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.user.collect.CollectInsertActivity;
import com.cytezo.qing.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings sheet of a12, opened from the top bar. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSettingDialogTest {

    /**
     * The article screen for p01/s02/a12, opened fresh in setUp and closed in tearDown.
     */
    private ArticleScreen screen;
    /**
     * The settings sheet, looked up by the tag "ArticleSettingDialog" after the top-bar tap; the
     * text() helper reads only from it.
     */
    private DialogFragment sheet;

    @Before
    public void setUp() throws Exception {
        // The stub server is started before the screen is opened, so it is already up when the
        // screen for p01/s02/a12 is created.
        TestEnv.server();
        screen = ArticleScreen.open("p01", "s02", "a12");
        screen.click(R.id.rl_setting);
        sheet = ArticleScreen.dialog(screen.activity, "ArticleSettingDialog");
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
    }

    /**
     * requireView() throws IllegalStateException when the dialog has no view, so a lookup on a
     * sheet that never appeared fails at once instead of returning null.
     */
    private View view(DialogFragment dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(sheet, id)).getText().toString();
    }

    /**
     * Every tap is followed by screen.play(300), so the assertions after click() run after that
     * call and not straight after performClick().
     */
    private void click(DialogFragment dialog, int id) {
        view(dialog, id).performClick();
        screen.play(300);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue, so each
     * call yields the next unread start, and null once none is left.
     */
    private String nextStarted() {
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Converts sp to pixels with the activity's display metrics, the unit getTextSize() reports:
     * at a scaled density of 2, 18 sp is 36 px.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, screen.activity.getResources().getDisplayMetrics());
    }

    @Test
    public void fontTranslationClockShareDetailAndReport() {
        assertEquals("Everyday English", text(R.id.tv_title));

        // One tap on the font row changes the font label and sets the first lyric row's origin
        // text to 18 sp; the 0.01 tolerance absorbs float rounding.
        click(sheet, R.id.rl_font);
        assertEquals("字体中", text(R.id.tv_font));
        assertEquals(sp(18), ((TextView) screen.row(0).findViewById(R.id.tv_origin)).getTextSize(), 0.01f);
        // The translation row toggles: the first tap hides the first row's translation and the
        // second shows it again.
        click(sheet, R.id.rl_ce);
        assertEquals(View.GONE, screen.row(0).findViewById(R.id.tv_translate).getVisibility());
        click(sheet, R.id.rl_ce);
        assertEquals(View.VISIBLE, screen.row(0).findViewById(R.id.tv_translate).getVisibility());

        // The sleep clock shows its minutes left.
        if (screen.showsPlaying()) {
            // Playback is paused first when it is running, so the clock is set with the player
            // stopped in every run.
            screen.click(R.id.rl_play);
        }
        // Before the clock is set, its minutes-left label is hidden.
        assertEquals(View.GONE, view(sheet, R.id.tv_clock_left).getVisibility());
        click(sheet, R.id.rl_clock);
        // The clock ticks on its own thread.
        TestEnv.await(() -> view(sheet, R.id.tv_clock_left).getVisibility() == View.VISIBLE);
        // One tap on the clock row sets it to 10 minutes.
        assertEquals("10", text(R.id.tv_clock_left));

        // Share is not offered; the tap only raises a toast.
        click(sheet, R.id.rl_share);
        assertTrue(ArticleScreen.toasts().contains("暂不支持分享"));
        // The empty loop drains every start queued so far, since each nextStarted() call removes
        // one, so the two checks below see only the starts made by the detail and report taps.
        while (nextStarted() != null) {
            // Only what the sheet starts from here on.
        }
        click(sheet, R.id.ll_detail);
        // The detail row starts ProgramActivity and the report row starts ReportActivity; neither
        // is launched, only read from the queue.
        assertEquals(ProgramActivity.class.getName(), nextStarted());
        click(sheet, R.id.rl_report);
        assertEquals(ReportActivity.class.getName(), nextStarted());
    }

    @Test
    public void downloadAsksUnderTheWifiLimitThenFillsTheArticleFolder() {
        // With downloads limited to wifi, the first tap on the download row asks before
        // downloading, through a CommonSelectDialog.
        GeneralPreference.setOnlyWifiDownload(true);
        click(sheet, R.id.rl_download);
        DialogFragment ask = ArticleScreen.dialog(screen.activity, "CommonSelectDialog");
        assertEquals("当前仅wifi环境下载，继续操作将产生流量，是否继续？", ((TextView) view(ask, R.id.tv_title)).getText().toString());
        // The right-hand button accepts, which lifts the limit and raises a toast.
        click(ask, R.id.rl_right);
        assertTrue(ArticleScreen.toasts().contains("限制已解除"));

        // The second tap downloads, because the limit is now gone.
        click(sheet, R.id.rl_download);
        Article article = screen.list.get(0);
        // screen.pump() runs on each poll so the download's results reach the sheet; the wait ends
        // once the label reads the downloaded text.
        TestEnv.await(() -> { screen.pump(); return "已下载".equals(text(R.id.tv_download)); });
        // The icon behind the label switches to the downloaded resource.
        assertEquals(R.drawable.ic_article_setting_download_s,
                shadowOf(view(sheet, R.id.tv_download_img).getBackground()).getCreatedFromResId());
        // FileUtil.getFile builds the path from program id, article id and URL; the first
        // article's media file and its lyric file must both exist.
        assertTrue(FileUtil.getFile(article.getProgram_id(), article.getId(), article.getMedia_url()).exists());
        assertTrue(FileUtil.getFile(article.getProgram_id(), article.getId(), article.getLrc_url()).exists());
    }

    @Test
    public void collectIntoAFolderCreatedFromTheSheet() {
        // The collect row opens CollectEditDialog as a child of the sheet, so it is found through
        // the sheet's child fragment manager, not the activity's.
        click(sheet, R.id.rl_collect);
        DialogFragment collect = (DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("CollectEditDialog");
        // The add-folder row starts CollectInsertActivity; Robolectric does not launch it, so the
        // test builds it from the captured intent and drives it by hand.
        click(collect, R.id.ll_dir_add);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(CollectInsertActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CollectInsertActivity> insert = Robolectric.buildActivity(CollectInsertActivity.class, intent).setup();
        ((EditText) insert.get().findViewById(R.id.edit_title)).setText("Family");
        insert.get().findViewById(R.id.rl_save).performClick();
        screen.play(300);
        // The insert screen is torn down in lifecycle order before the test goes back to the
        // dialog.
        insert.pause().stop().destroy();

        RecyclerView dirs = (RecyclerView) view(collect, R.id.recycler);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        dirs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        dirs.layout(0, 0, 1080, 1920);
        // The new folder is expected as the adapter's last item: with n items, that is the row at
        // position n - 1.
        View row = dirs.findViewHolderForAdapterPosition(dirs.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Family", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the row's content picks the folder, and save then closes the dialog.
        row.findViewById(R.id.ll_content).performClick();
        click(collect, R.id.tv_save);
        // The check passes if the dialog is gone or if it is no longer showing.
        assertTrue(collect.getDialog() == null || !collect.getDialog().isShowing());
        // Saving writes at least one collect row, and the first row holds the id of the list's
        // first article.
        assertNotEquals(0, App.getInstance().getDaoSession().getUserCollectFileDao().loadAll().size());
        assertEquals(screen.list.get(0).getId(), App.getInstance().getDaoSession().getUserCollectFileDao().loadAll().get(0).getArticle_id());
    }

    /** Its package reads the test's clock, so minutes pass at once. */
    @Test
    @Config(instrumentedPackages = "com.cytezo.qing.player.clock")
    public void sleepClockCountsDownItsMinutesInTheSheet() {
        // Playback is paused first when it is running, as in the first test.
        if (screen.showsPlaying()) {
            screen.click(R.id.rl_play);
        }
        click(sheet, R.id.rl_clock);
        // The clock starts at 10 minutes.
        TestEnv.await(() -> "10".equals(text(R.id.tv_clock_left)));
        // Advancing the shadow clock by 3 minutes leaves 10 - 3 = 7 on the label.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        TestEnv.await(() -> "7".equals(text(R.id.tv_clock_left)));
        assertEquals(View.VISIBLE, view(sheet, R.id.tv_clock_left).getVisibility());
    }
}
