/*
 * Robolectric tests cover the downloads screen. setUp starts the test server, loads program p01,
 * and then downloads a01 followed by a02 through CacheModel, so each test starts with two finished
 * downloads of one program. The tests check the article list and program list, the sort sheet, the
 * sort choice saved in GeneralPreference, and deletion in edit mode, which removes both rows and
 * files.
 */
package com.cytezo.qing.ui.user;

import android.view.View;


import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.mvp.user.cache.CacheModel;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.user.cache.CacheActivity;
import com.cytezo.qing.ui.user.cache.CacheFragment;
import com.cytezo.qing.util.FileUtil;
import com.cytezo.qing.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.cytezo.qing.ui.user.UserScreens.row;
import static com.cytezo.qing.ui.user.UserScreens.startedClass;
import static com.cytezo.qing.ui.user.UserScreens.tap;
import static com.cytezo.qing.ui.user.UserScreens.text;
import static com.cytezo.qing.ui.user.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    private Article a01;
    private Article a02;

    @Before
    public void setUp() {
        TestEnv.server();
        UserScreens.program("p01");
        a01 = download("a01");
        a02 = download("a02");
    }

    @After
    public void tearDown() {
        UserScreens.closeAll();
    }

    /** Downloads an article's lyric and media as the article screen's download does. */
    private static Article download(String id) {
        Article article = UserScreens.article(id);
        CacheModel model = new CacheModel();
        // The lyric file's path is worked out before the download so the following wait can check
        // that the file exists.
        File lrc = FileUtil.getFile(article.getProgram_id(), id, article.getLrc_url());
        // The true call must produce the lyric file before the false call starts. Each wait blocks
        // until its condition holds.
        model.download(article, true);
        TestEnv.await(lrc::exists);
        model.download(article, false);
        // Waits until a cache record for the id exists and its state is 0.
        TestEnv.await(() -> model.load(id) != null && model.load(id).getState() == 0);
        return article;
    }

    private static CacheActivity open() {
        return UserScreens.start(CacheActivity.class);
    }

    private static View list(CacheActivity activity) {
        // The rows live in CacheFragment's view, not in the activity's own layout.
        return UserScreens.fragment(activity, CacheFragment.class).requireView();
    }

    private static View sheet(CacheActivity activity) {
        return UserScreens.dialog(activity.getSupportFragmentManager(), "CacheSortDialog");
    }

    @Test
    public void listsDownloadsByArticleOrByProgramAndRemembersTheChoice() {
        CacheActivity activity = open();
        View list = list(activity);
        // a02, downloaded second, is listed before a01.
        assertEquals(List.of(a02.getTitle(), a01.getTitle()), texts(list, R.id.tv_title));
        UserCache cache = new CacheModel().load("a01");
        View row = row(list, a01.getTitle());
        assertEquals("Everyday English", text(row, R.id.tv_program_title));
        // The expected size and time are formatted with the same utilities and pattern as the
        // screen uses, so values stored in the cache record can be compared directly.
        assertEquals(FileUtil.getFormedSize(cache.getSize()), text(row, R.id.tv_size));
        assertEquals(TimeUtil.formatTime(cache.getTime_create(), "yyyy-MM-dd HH:mm"), text(row, R.id.tv_time));
        tap(row.findViewById(R.id.ll_content));
        assertEquals(ArticleActivity.class.getName(), startedClass(activity));

        tap(activity, R.id.rl_sort);
        tap(sheet(activity).findViewById(R.id.rl_sort_program));
        assertEquals(List.of("Everyday English"), texts(list, R.id.tv_title));
        // Both downloads belong to p01, so the single program row counts 2.
        assertEquals(List.of("2"), texts(list, R.id.tv_count));
        // The delete button is hidden while the list is grouped by program.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_delete).getVisibility());
        tap(row(list, "Everyday English").findViewById(R.id.ll_content));
        // Opening a program from this list marks the intent as coming from the cache.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("INTENT_KEY_FROM_CACHE", false));

        // The choice is remembered.
        activity = open();
        // A freshly started screen opens in program mode, so the sort choice outlives the screen.
        assertEquals(List.of("Everyday English"), texts(list(activity), R.id.tv_title));
        tap(activity, R.id.rl_sort);
        tap(sheet(activity).findViewById(R.id.rl_sort_article));
        // Switching back to article sort stores 0 and lists both downloads again.
        assertEquals(0, GeneralPreference.getCacheSort());
        assertEquals(2, texts(list(activity), R.id.tv_title).size());
    }

    @Test
    public void editModeDeletesTheSelectedRowsAndTheirFiles() {
        CacheActivity activity = open();
        View list = list(activity);
        tap(activity, R.id.rl_delete);
        // The delete button switches the screen into edit mode and shows the edit bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit).getVisibility());
        // In edit mode a tap on a row selects it instead of opening the article.
        tap(row(list, a01.getTitle()).findViewById(R.id.ll_content));
        tap(activity, R.id.rl_select_delete);
        View confirm = UserScreens.dialog(activity.getSupportFragmentManager(), "CommonSelectDialog");
        assertEquals("是否删除选中文章？", text(confirm, R.id.tv_title));
        // Confirming removes only the selected row and a01's files, while a02's files stay.
        tap(confirm.findViewById(R.id.rl_right));
        assertEquals(List.of(a02.getTitle()), texts(list, R.id.tv_title));
        assertFalse(FileUtil.getFile("p01", "a01").exists());
        assertTrue(FileUtil.getFile("p01", "a02").exists());

        tap(activity, R.id.rl_select_all);
        // Select all changes its label to the cancel text.
        assertEquals("取消全选", text(activity.findViewById(android.R.id.content), R.id.tv_select_all));
        tap(activity, R.id.rl_select_delete);
        tap(UserScreens.dialog(activity.getSupportFragmentManager(), "CommonSelectDialog").findViewById(R.id.rl_right));
        assertTrue(texts(list, R.id.tv_title).isEmpty());
        // Once every row is deleted, the list's empty view shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        assertFalse(FileUtil.getFile("p01", "a02").exists());
    }
}
