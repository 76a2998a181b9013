package com.cytezo.qing.ui.article;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.player.Device;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.article.ArticleContract;
import com.cytezo.qing.mvp.article.ArticlePresenter;
import com.cytezo.qing.mvp.program.ProgramContract;
import com.cytezo.qing.mvp.program.ProgramPresenter;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.clock.ClockControl;
import com.cytezo.qing.player.core.BaseCoreService;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article opened the way a user does: Home running, the program and its article list loaded
 * through the app's presenters, the article handed to CenterControl as the program list does. The
 * host's part is done here: the platform player knows each medium as 30 s long, and the intents the
 * app starts CoreService with are delivered to one service.
 */
final class ArticleScreen {

    final ActivityController<HomeActivity> home;
    ActivityController<ArticleActivity> controller;
    ArticleActivity activity;
    final List<Article> list = new ArrayList<>();

    private ArticleScreen() {
        Device.reset();
        BaseCoreService.mState = 330;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
    }

    /** Opens article {@code articleId} of the program's series and waits for its transcript. */
    static ArticleScreen open(String programId, String seriesId, String articleId) {
        ArticleScreen screen = new ArticleScreen();
        screen.load(programId, seriesId);
        Article article = null;
        for (Article a : screen.list) {
            if (a.getId().equals(articleId)) {
                article = a;
            }
        }
        CenterControl.getInstance().init(screen.home.get(), screen.list, article, true);
        screen.pump();
        Intent intent = shadowOf(screen.home.get()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        screen.controller = Robolectric.buildActivity(ArticleActivity.class, intent).setup();
        screen.activity = screen.controller.get();
        screen.pump();
        // The lyric file comes from the server and is read when its download ends.
        TestEnv.await(() -> { screen.pump(); return screen.lrcRows() > 2; });
        return screen;
    }

    private void load(String programId, String seriesId) {
        List<Program> program = new ArrayList<>();
        ProgramPresenter programs = new ProgramPresenter();
        programs.attachView(new ProgramView() {
            @Override
            public void onProgram(Program p) {
                program.add(p);
            }
        });
        programs.load(programId);
        TestEnv.await(() -> !program.isEmpty());
        ArticlePresenter articles = new ArticlePresenter();
        List<List<Article>> got = new ArrayList<>();
        articles.attachView(new ArticleView() {
            @Override
            public void onArticleList(List<Article> l, boolean refresh, boolean finishRefresh) {
                got.add(l);
            }
        });
        articles.loadRefresh(programId, seriesId, System.currentTimeMillis(), false);
        TestEnv.await(() -> !got.isEmpty());
        list.addAll(got.get(got.size() - 1));
    }

    /** Delivers the service intents the app started, then runs what they posted. */
    void pump() {
        idle();
        Device.pump();
        idle();
    }

    /** Lets playback run for {@code ms} of clock time, delivering what the app asks of the service. */
    void play(long ms) {
        Device.run(ms);
        pump();
    }

    /** The play button shows "play" while paused, "pause" while playing. */
    boolean showsPlaying() {
        return shadowOf(activity.findViewById(R.id.tv_play).getBackground()).getCreatedFromResId() == R.drawable.ic_home_player_pause;
    }

    /** Presses play unless the button already shows playback running. */
    void ensurePlaying() {
        if (!showsPlaying()) {
            click(R.id.rl_play);
        }
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        pump();
        // Past the click debounce and the bars' animations.
        play(300);
    }

    RecyclerView transcript() {
        return activity.findViewById(R.id.recycler);
    }

    private int lrcRows() {
        RecyclerView recycler = transcript();
        return recycler == null || recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    /** The transcript row of sentence {@code i} (0-based), laid out. */
    View row(int i) {
        RecyclerView recycler = transcript();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i + 1);
        return holder == null ? null : holder.itemView;
    }

    /** A finger down and up on the view, at its top left. */
    void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        pump();
    }

    /**
     * Presses on the middle of {@code word} in sentence {@code i} for 400 ms, then lifts. Needs
     * real text layout (GraphicsMode NATIVE). The point is in ll_content's coordinates, where
     * ArticleFragment reads it and takes off tv_origin's left and top.
     */
    void longPress(int i, String word) {
        View content = row(i).findViewById(R.id.ll_content);
        TextView tv = content.findViewById(R.id.tv_origin);
        int start = tv.getText().toString().indexOf(word);
        Layout layout = tv.getLayout();
        int line = layout.getLineForOffset(start);
        float x = tv.getLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(start + word.length())) / 2;
        float y = tv.getTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        play(400);
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    /** A finger put on the seek bar's thumb track and moved to {@code fraction} of it. */
    void drag(SeekBar bar, float fraction) {
        int y = bar.getHeight() / 2;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        pump();
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(App.getInstance()).getShownToasts()) {
            texts.add(((TextView) toast.getView()).getText().toString());
        }
        return texts;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() throws ReflectiveOperationException {
        Field timer = ClockControl.class.getDeclaredField("timer");
        timer.setAccessible(true);
        if (timer.get(ClockControl.getInstance()) != null) {
            ((java.util.Timer) timer.get(ClockControl.getInstance())).cancel();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Device.stop();
        home.destroy();
    }

    private abstract static class ProgramView extends TestEnv.View implements ProgramContract.View {
    }

    private abstract static class ArticleView extends TestEnv.View implements ArticleContract.View {
        @Override
        public void onArticle(Article article) {
        }
    }
}
