/*
 * Robolectric tests cover the collect screen's folder tab and FM tab. The test registers on
 * EventBus's default bus so that any exception thrown inside a subscriber lands in errors; it
 * unregisters in tearDown. Collected items are written directly through the models, and the screen
 * is then pulled to refresh. UserScreens starts the screens, opens the screens each tap leads to,
 * and reads the rows.
 */
package com.cytezo.qing.ui.user;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.mvp.keep.KeepModel;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirModel;
import com.cytezo.qing.mvp.user.collect.file.CollectFileModel;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmModel;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.ui.user.collect.CollectActivity;
import com.cytezo.qing.ui.user.collect.CollectDirFragment;
import com.cytezo.qing.ui.user.collect.CollectFileActivity;
import com.cytezo.qing.ui.user.collect.CollectFmFragment;
import com.cytezo.qing.ui.user.collect.CollectInsertActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.cytezo.qing.ui.user.UserScreens.open;
import static com.cytezo.qing.ui.user.UserScreens.row;
import static com.cytezo.qing.ui.user.UserScreens.startedClass;
import static com.cytezo.qing.ui.user.UserScreens.tap;
import static com.cytezo.qing.ui.user.UserScreens.text;
import static com.cytezo.qing.ui.user.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /** Exceptions in event handlers, which EventBus catches. */
    public final List<SubscriberExceptionEvent> errors = new ArrayList<>();

    /**
     * EventBus catches an exception thrown in a subscriber and posts it as a
     * SubscriberExceptionEvent. This handler keeps each one so the folder test can require none.
     */
    @Subscribe
    public void on(SubscriberExceptionEvent event) {
        errors.add(event);
    }

    @Before
    public void setUp() {
        TestEnv.server();
        // The test registers before any screen starts, so exceptions raised during startup are
        // caught too.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests, so the test must unregister or a later test
        // would still deliver events to this instance.
        EventBus.getDefault().unregister(this);
        UserScreens.closeAll();
    }

    /** The article screen's collect sheet puts a01 in a folder or takes it out. */
    private static void collect(long dirId, boolean in) {
        CollectFileModel files = new CollectFileModel();
        if (in) {
            files.saveFile(dirId, "a01");
        } else {
            // Taking an article out needs the entry's own id, so the entry is first looked up by
            // folder and article.
            files.deleteFile(files.loadFile(dirId, "a01").getId());
        }
    }

    private static void pull(View list) {
        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoRefresh();
        // The main looper runs through three seconds of virtual time so the refresh started above
        // can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void save(CollectInsertActivity insert, String title, String desc) {
        ((EditText) insert.findViewById(R.id.edit_title)).setText(title);
        ((EditText) insert.findViewById(R.id.edit_desc)).setText(desc);
        tap(insert, R.id.rl_save);
        // A successful save finishes the insert screen.
        assertTrue(insert.isFinishing());
    }

    private static void sheetRow(CollectFileActivity file, String tag, int id) {
        tap(UserScreens.dialog(file.getSupportFragmentManager(), tag).findViewById(id));
    }

    @Test
    public void foldersAreCreatedRenamedDeletedAndListTheirArticles() {
        UserScreens.program("p01");
        String a01 = UserScreens.article("a01").getTitle();
        // The first folder in the model's list is taken as the default one that a01 goes into.
        UserCollectDir defaultDir = new CollectDirModel().loadDirList().get(0);
        collect(defaultDir.getId(), true);

        CollectActivity activity = UserScreens.start(CollectActivity.class);
        View dirs = UserScreens.fragment(activity, CollectDirFragment.class).requireView();
        assertEquals(List.of("默认收藏夹"), texts(dirs, R.id.tv_title));
        assertEquals(List.of("1"), texts(dirs, R.id.tv_count));

        tap(activity, R.id.rl_dir_insert);
        save(open(activity, CollectInsertActivity.class), "Words", "mine");
        assertEquals(List.of("默认收藏夹", "Words"), texts(dirs, R.id.tv_title));
        // A new folder is listed after the default folder and starts with a count of 0.
        assertEquals(List.of("1", "0"), texts(dirs, R.id.tv_count));

        // The default folder's articles: a tap plays; removed from the folder, the article goes.
        tap(row(dirs, "默认收藏夹").findViewById(R.id.ll_content));
        CollectFileActivity file = open(activity, CollectFileActivity.class);
        assertEquals("默认收藏夹", text(file.findViewById(android.R.id.content), R.id.tv_title));
        View list = file.findViewById(R.id.refresh);
        tap(row(list, a01).findViewById(R.id.ll_content));
        assertEquals(ArticleActivity.class.getName(), startedClass(file));
        // The model removes the article outside the screen, so both lists need a pull before they
        // show the change.
        collect(defaultDir.getId(), false);
        pull(list);
        assertTrue(texts(list, R.id.tv_title).isEmpty());
        pull(dirs);
        assertEquals(List.of("0", "0"), texts(dirs, R.id.tv_count));

        // Rename (title and subtitle), then delete the user folder.
        tap(row(dirs, "Words").findViewById(R.id.ll_content));
        file = open(activity, CollectFileActivity.class);
        tap(file, R.id.rl_setting);
        sheetRow(file, "CollectDirSettingDialog", R.id.ll_edit);
        CollectInsertActivity edit = open(file, CollectInsertActivity.class);
        // The edit screen opens with the folder's current title already filled in.
        assertEquals("Words", ((EditText) edit.findViewById(R.id.edit_title)).getText().toString());
        save(edit, "Phrases", "useful ones");
        View header = file.findViewById(android.R.id.content);
        assertEquals("Phrases", text(header, R.id.tv_title));
        assertEquals("useful ones", text(header, R.id.tv_desc));
        assertEquals(List.of("默认收藏夹", "Phrases"), texts(dirs, R.id.tv_title));

        tap(file, R.id.rl_setting);
        sheetRow(file, "CollectDirSettingDialog", R.id.ll_delete);
        // Deleting asks for confirmation. The right button confirms, which finishes the folder
        // screen and removes the folder from the list.
        sheetRow(file, "CommonSelectDialog", R.id.rl_right);
        assertTrue(file.isFinishing());
        assertEquals(List.of("默认收藏夹"), texts(dirs, R.id.tv_title));
        // The whole flow must pass without any subscriber exceptions.
        assertEquals(List.of(), errors);
    }

    @Test
    public void collectedFmsPlayTheListShown() throws InterruptedException {
        String fm04 = UserScreens.fm("fm04").getTitle();
        String fm05 = UserScreens.fm("fm05").getTitle();
        new CollectFmModel().save("fm04");

        CollectActivity activity = UserScreens.start(CollectActivity.class);
        View list = UserScreens.fragment(activity, CollectFmFragment.class).requireView();
        assertEquals(List.of(fm04), texts(list, R.id.tv_title));
        // The two-millisecond sleep makes fm05's save time later than fm04's, so fm05 is listed
        // first after the refresh.
        Thread.sleep(2);
        new CollectFmModel().save("fm05");
        pull(list);
        assertEquals(List.of(fm05, fm04), texts(list, R.id.tv_title));

        tap(row(list, fm04));
        assertEquals(FmActivity.class.getName(), startedClass(activity));
        // Tapping a row saves the list as shown, in its displayed order, as the play list.
        assertEquals(List.of(fm05, fm04), new KeepModel().loadPlayList().getFmList().stream().map(Fm::getTitle).collect(Collectors.toList()));
    }
}
