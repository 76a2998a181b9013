/*
 * Robolectric tests of the play-history screen, driven through UserScreens. Each test caches
 * items, records plays through HistoryModel (or, for an older play, a direct DAO insert), then
 * opens HistoryActivity with INTENT_TYPE 0 for the article tab or 1 for the fm tab and reads the
 * fragment's rows. The assertions cover newest-first order, day headers, paging, live updates when
 * a play happens with the screen open, which screen a tap starts, and clearing. The activities
 * each test opens are destroyed by closeAll in tearDown.
 */
package com.cytezo.qing.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.mvp.keep.KeepModel;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.ui.user.history.HistoryActivity;
import com.cytezo.qing.ui.user.history.HistoryArticleFragment;
import com.cytezo.qing.ui.user.history.HistoryFmFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.cytezo.qing.ui.user.UserScreens.row;
import static com.cytezo.qing.ui.user.UserScreens.startedClass;
import static com.cytezo.qing.ui.user.UserScreens.tap;
import static com.cytezo.qing.ui.user.UserScreens.text;
import static com.cytezo.qing.ui.user.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        UserScreens.closeAll();
    }

    /** A play as the player records it. */
    private static void play(int type, String id) throws InterruptedException {
        // The 2 ms pause makes each play later than the one before, so the newest-first assertions
        // have a strict order to check.
        Thread.sleep(2);
        new HistoryModel().save(type, id);
        // Runs the main looper so an already open history screen can react to the save before the
        // test reads its rows.
        UserScreens.idle();
    }

    private static HistoryActivity open(int type) {
        // INTENT_TYPE picks the tab: 0 leads to HistoryArticleFragment and 1 to HistoryFmFragment,
        // as the tests below use it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("INTENT_TYPE", type);
        return UserScreens.start(HistoryActivity.class, intent);
    }

    @Test
    public void articlesGroupedByDayLoadMoreFollowNewPlaysAndClear() throws InterruptedException {
        UserScreens.program("p01");
        UserScreens.program("p02");
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 22; i++) {
            titles.add(UserScreens.article(String.format("a%02d", i)).getTitle());
        }
        // a01 was played yesterday, a02..a22 today.
        App.getInstance().getDaoSession().getUserHistoryDao()
                .insert(new UserHistory("a01", 0, System.currentTimeMillis() - 24 * 3600_000L));
        for (int i = 2; i <= 22; i++) {
            play(0, String.format("a%02d", i));
        }

        HistoryActivity activity = open(0);
        View list = UserScreens.fragment(activity, HistoryArticleFragment.class).requireView();
        List<String> shown = texts(list, R.id.tv_title);
        // The first page holds 21 titles: the today header plus the 20 newest of the 21 plays made
        // today. That leaves a02 and the older a01 for the next page.
        assertEquals(21, shown.size());
        assertEquals("今天", shown.get(0));
        // titles index 21 is a22, the last one played, so it leads the list right under the
        // header.
        assertEquals(titles.get(21), shown.get(1));

        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoLoadMore();
        // Advancing the clock 3 seconds lets the load-more request and any delayed finish of the
        // refresh layout run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shown = texts(list, R.id.tv_title);
        // After paging, the tail reads a02, then the yesterday header, then a01, whose time was
        // set one day (24 × 3,600,000 = 86,400,000 ms) back.
        assertEquals(List.of(titles.get(1), "昨天", titles.get(0)), shown.subList(shown.size() - 3, shown.size()));

        // Playing again moves the article to the top at once.
        play(0, "a01");
        shown = texts(list, R.id.tv_title);
        assertEquals(List.of("今天", titles.get(0), titles.get(21)), shown.subList(0, 3));

        // The tap goes to ll_content inside the row, the view that opens the article.
        tap(row(list, titles.get(0)).findViewById(R.id.ll_content));
        assertEquals(ArticleActivity.class.getName(), startedClass(activity));

        // rl_clear asks for confirmation in a CommonSelectDialog, and tapping its rl_right button
        // clears the list and shows the empty-state text.
        tap(activity, R.id.rl_clear);
        View confirm = UserScreens.dialog(activity.getSupportFragmentManager(), "CommonSelectDialog");
        assertEquals("是否清空全部文章？", text(confirm, R.id.tv_title));
        tap(confirm.findViewById(R.id.rl_right));
        assertTrue(texts(list, R.id.tv_title).isEmpty());
        assertEquals("暂无文章记录", text(list, R.id.tv_empty));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void aTapPlaysTheArticlesStillCachedWhenAPlayedOneIsGone() throws InterruptedException {
        UserScreens.program("p01");
        String a01 = UserScreens.article("a01").getTitle();
        UserScreens.article("a02");
        play(0, "a01");
        play(0, "a02");
        // The server dropped a02, so refreshing its program took it out of the cache.
        App.getInstance().getDaoSession().getArticleDao().deleteByKey("a02");

        HistoryActivity activity = open(0);
        View list = UserScreens.fragment(activity, HistoryArticleFragment.class).requireView();
        tap(row(list, a01).findViewById(R.id.ll_content));
        assertEquals(ArticleActivity.class.getName(), startedClass(activity));
        // Only a01 is still in the article cache, so the play list built by the tap holds just a01
        // and leaves out the deleted a02.
        assertEquals(List.of(a01), new KeepModel().loadPlayList().getArticleList().stream().map(Article::getTitle).collect(Collectors.toList()));
    }

    @Test
    public void fmTabListsPlayedFmsNewestFirstAndPlaysTheTappedOne() throws InterruptedException {
        String fm01 = UserScreens.fm("fm01").getTitle();
        String fm02 = UserScreens.fm("fm02").getTitle();
        String fm03 = UserScreens.fm("fm03").getTitle();
        play(1, "fm01");
        play(1, "fm02");

        HistoryActivity activity = open(1);
        View list = UserScreens.fragment(activity, HistoryFmFragment.class).requireView();
        // fm02 was played after fm01, so it comes first; fm03 is cached but not yet played, so it
        // is not listed.
        assertEquals(List.of(fm02, fm01), texts(list, R.id.tv_title));
        play(1, "fm03");
        // Playing fm03 with the screen open puts it on top without reopening the screen.
        assertEquals(List.of(fm03, fm02, fm01), texts(list, R.id.tv_title));

        // Here the whole fm row is tapped, not an inner view.
        tap(row(list, fm01));
        assertEquals(FmActivity.class.getName(), startedClass(activity));
    }
}
