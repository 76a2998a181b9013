/*
 * Robolectric test of the home screen's user tab. It caches a subscribed program and an fm,
 * records plays through HistoryModel, and opens HomeActivity through UserScreens.userTab. It then
 * checks the subscription list, the history count and title, that a new play updates the count,
 * which activity each row starts and with which extras, and that collapsing the header fades the
 * user line. closeAll in tearDown destroys the activities it started.
 */
package com.cytezo.qing.ui.user;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.user.UserSubscribe;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.mvp.user.subscribe.SubscribeModel;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeUserFragment;
import com.cytezo.qing.ui.program.ProgramActivity;
import com.cytezo.qing.ui.setting.SettingActivity;
import com.cytezo.qing.ui.user.cache.CacheActivity;
import com.cytezo.qing.ui.user.collect.CollectActivity;
import com.cytezo.qing.ui.user.history.HistoryActivity;
import com.cytezo.qing.ui.user.note.NoteActivity;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.cytezo.qing.ui.user.UserScreens.tap;
import static com.cytezo.qing.ui.user.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @After
    public void tearDown() {
        UserScreens.closeAll();
    }

    @Test
    public void showsSubscriptionsAndHistoryAndLeadsToEachScreen() {
        UserScreens.program("p02");
        // The subscription refers to p02, which program() cached just before.
        new SubscribeModel().insert(new UserSubscribe(null, "p02", System.currentTimeMillis()));
        String fmTitle = UserScreens.fm("fm02").getTitle();
        new HistoryModel().save(0, "a01");
        new HistoryModel().save(0, "a02");
        new HistoryModel().save(1, "fm02");

        HomeUserFragment tab = UserScreens.userTab();
        View root = tab.requireView();
        RecyclerView subscribed = root.findViewById(R.id.recycler_subscribe);
        assertEquals(1, subscribed.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.default_subscribe).getVisibility());
        // The count shows 2, matching the two type 0 article plays rather than all three saves;
        // the title line shows the fm's title.
        assertEquals("2", text(root, R.id.tv_history_size));
        assertEquals(fmTitle, text(root, R.id.tv_history_title));

        // A new play shows in the count at once.
        new HistoryModel().save(0, "a03");
        // Running the looper lets the already open tab pick up the save without being reopened.
        UserScreens.idle();
        assertEquals("3", text(root, R.id.tv_history_size));

        // rows lays out the subscription list so its first row can be read.
        View program = UserScreens.rows(subscribed).get(0);
        assertEquals("Science in Five", text(program, R.id.tv_title));
        HomeActivity home = (HomeActivity) tab.requireActivity();
        tap(program.findViewById(R.id.ll_program));
        // The started intent carries the program id under INTENT_KEY_PROGRAM_ID.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p02", intent.getStringExtra("INTENT_KEY_PROGRAM_ID"));

        // rows and screens pair up by index. The two history rows open HistoryActivity with
        // INTENT_TYPE 0 for articles and 1 for fms. The other four screens get no INTENT_TYPE, so
        // the -1 default comes back.
        int[] rows = {R.id.ll_history_article, R.id.ll_history_fm, R.id.rl_cache, R.id.rl_collect, R.id.rl_note, R.id.rl_setting};
        Class<?>[] screens = {HistoryActivity.class, HistoryActivity.class, CacheActivity.class, CollectActivity.class, NoteActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(root.findViewById(rows[i]));
            intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i < 2 ? i : -1, intent.getIntExtra("INTENT_TYPE", -1));
        }
        tap(root.findViewById(R.id.rl_app_store));
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // rl_app_store starts a view intent on the store's details URI for the app's own package.
        assertEquals("market://details?id=com.cytezo.qing", intent.getDataString());

        // Collapsing the header fades the user line out.
        ((AppBarLayout) root.findViewById(R.id.appbar)).setExpanded(false, false);
        // The header is collapsed without animation, and advancing one second lets the tab react
        // to the new offset before the alpha is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(root.findViewById(R.id.ll_user_container).getAlpha() < 0.01f);
    }
}
