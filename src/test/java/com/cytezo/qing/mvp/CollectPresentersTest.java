/*
 * Checks the three collect presenters against the local database. CollectDirPresenter manages
 * folders, CollectFilePresenter decides which folders hold an article, and CollectFmPresenter
 * collects fm entries. Rows are seeded through LocalData, and LocalData.Events records the
 * CollectEvents posted between setUp and tearDown. titles() and articleIds() reload through the
 * presenters and flatten the result, so each assertion sees the current database state. The
 * default folder is listed first with type 0 and cannot be deleted; user folders have type 1.
 */
package com.cytezo.qing.mvp;

import android.os.Parcel;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.data.event.CollectEvent;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirContract;
import com.cytezo.qing.mvp.user.collect.dir.CollectDirPresenter;
import com.cytezo.qing.mvp.user.collect.file.CollectFileContract;
import com.cytezo.qing.mvp.user.collect.file.CollectFilePresenter;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmContract;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectPresentersTest {

    static class DirView extends TestEnv.View implements CollectDirContract.View {
        List<UserCollectDir> dirs;
        UserCollectDir dir;
        /**
         * Save, update and delete callbacks share one counter, so the test can show that refused
         * calls add nothing to it.
         */
        int changes;

        @Override
        public void onDirSave() {
            changes++;
        }

        @Override
        public void onDirUpdate() {
            changes++;
        }

        @Override
        public void onDirDelete() {
            changes++;
        }

        @Override
        public void onDirList(List<UserCollectDir> list) {
            dirs = list;
        }

        @Override
        public void onDir(UserCollectDir userCollectDir) {
            dir = userCollectDir;
        }
    }

    static class FileView extends TestEnv.View implements CollectFileContract.View {
        List<UserCollectDir> dirs;
        List<UserCollectFile> files;
        List<Article> articles;

        @Override
        public void onDirFileList(List<UserCollectDir> dirList, List<UserCollectFile> fileList) {
            dirs = dirList;
            files = fileList;
        }

        @Override
        public void onFileSave() {
        }

        @Override
        public void onFileList(List<Article> list) {
            articles = list;
        }
    }

    static class FmView extends TestEnv.View implements CollectFmContract.View {
        List<Fm> fms;

        @Override
        public void onFmList(List<Fm> list) {
            fms = list;
        }
    }

    private final DirView dirView = new DirView();
    private final CollectDirPresenter dirs = new CollectDirPresenter();
    private final FileView fileView = new FileView();
    private final CollectFilePresenter files = new CollectFilePresenter();
    private LocalData.Events events;

    @Before
    public void setUp() {
        dirs.attachView(dirView);
        files.attachView(fileView);
        events = LocalData.Events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    private List<String> titles() {
        dirs.loadDirList();
        List<String> titles = new ArrayList<>();
        for (UserCollectDir dir : dirView.dirs) {
            // One string per folder, title:type:article_count, for example "Words:1:0" for a new
            // user folder with no articles.
            titles.add(dir.getTitle() + ":" + dir.getType() + ":" + dir.getArticle_count());
        }
        return titles;
    }

    private List<String> articleIds(long dirId) {
        files.loadFileList(dirId);
        List<String> ids = new ArrayList<>();
        for (Article article : fileView.articles) {
            ids.add(article.getId());
        }
        return ids;
    }

    /**
     * Round-trips the folder through a Parcel, giving a separate object with the same fields.
     */
    private static UserCollectDir copy(UserCollectDir dir) {
        Parcel parcel = Parcel.obtain();
        dir.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise createFromParcel would start at the end of the written
        // data.
        parcel.setDataPosition(0);
        UserCollectDir copy = UserCollectDir.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void folderIsCreatedRenamedAndDeletedWithItsFiles() {
        LocalData.article("a01", "p01");
        // Listing with no folders yet gives the default folder alone, with type 0 and no articles.
        assertEquals(List.of("默认收藏夹:0:0"), titles());
        UserCollectDir defaultDir = dirView.dirs.get(0);

        dirs.saveDir("Words", "mine");
        assertEquals(List.of("默认收藏夹:0:0", "Words:1:0"), titles());
        // The edit screen gets its own copy of the folder (a Parcelable extra), not the listed object.
        UserCollectDir words = copy(dirView.dirs.get(1));
        words.setTitle("Phrases");
        dirs.updateDir(words);
        words = copy(words);
        // a01 goes into both folders, raising each article_count to 1.
        files.saveFileList("a01", List.of(defaultDir, words));
        assertEquals(List.of("默认收藏夹:0:1", "Phrases:1:1"), titles());

        // Refused: an empty title, and deleting the default folder.
        words.setTitle("");
        dirs.updateDir(words);
        // A blank title is refused for a new folder too.
        dirs.saveDir("", null);
        dirs.deleteDir(defaultDir.getId());
        assertEquals(List.of("默认收藏夹:0:1", "Phrases:1:1"), titles());
        // Only the save and the rename called back; the three refused calls added nothing.
        assertEquals(2, dirView.changes);
        // Two CollectEvents in all after these steps; the refused calls must not add to the count.
        assertEquals(2, events.of(CollectEvent.class).size());

        // Deleting the user folder posts one more event and removes its file row, while a01 stays
        // in the default folder.
        dirs.deleteDir(words.getId());
        assertEquals(List.of("默认收藏夹:0:1"), titles());
        assertEquals(3, events.of(CollectEvent.class).size());
        // One UserCollectFile row is left: a01 in the default folder.
        assertEquals(1, App.getInstance().getDaoSession().getUserCollectFileDao().count());
        dirs.loadDir(words.getId());
        // loadDir on the deleted id hands the view null.
        assertEquals(null, dirView.dir);
    }

    @Test
    public void articleIsAddedToTheChosenFoldersAndRemovedFromTheOthers() {
        LocalData.article("a01", "p01");
        LocalData.article("a02", "p01");
        files.loadFileEditList("a01"); // the collect screen opens on the folder list
        dirs.saveDir("Words", null);
        files.loadFileEditList("a01");
        // Both folders are listed, and a01 is in none of them yet.
        assertEquals(2, fileView.dirs.size());
        assertTrue(fileView.files.isEmpty());
        UserCollectDir defaultDir = fileView.dirs.get(0);
        UserCollectDir words = fileView.dirs.get(1);

        files.saveFileList("a01", List.of(defaultDir, words));
        // Called between the saves; the Words listing below expects a02, collected later, to come
        // first.
        LocalData.tick();
        files.saveFileList("a02", List.of(words));
        assertEquals(List.of("a01"), articleIds(defaultDir.getId()));
        // Newest first within a folder: a02 ahead of a01.
        assertEquals(List.of("a02", "a01"), articleIds(words.getId()));

        // Kept in Words as it was (a new row would sort first), removed from the default folder.
        files.saveFileList("a01", List.of(words));
        assertTrue(articleIds(defaultDir.getId()).isEmpty());
        assertEquals(List.of("a02", "a01"), articleIds(words.getId()));
        // An empty folder list removes the article from every folder.
        files.saveFileList("a01", List.of());
        assertEquals(List.of("a02"), articleIds(words.getId()));
    }

    @Test
    public void fmIsCollectedNewestFirstAndSavingAgainRemovesIt() {
        LocalData.fm("fm01");
        LocalData.fm("fm02");
        FmView view = new FmView();
        CollectFmPresenter presenter = new CollectFmPresenter();
        presenter.attachView(view);

        // Saving an fm that is not collected adds it; saving it again removes it, as tested below.
        presenter.save("fm01");
        LocalData.tick();
        presenter.save("fm02");
        presenter.loadFmList();
        assertEquals(2, view.fms.size());
        // Newest first: fm02 was saved after fm01.
        assertEquals("fm02", view.fms.get(0).getId());
        // The fm's own fields come back, such as the title seeded by LocalData.fm.
        assertEquals("Fm fm01", view.fms.get(1).getTitle());

        presenter.save("fm01");
        presenter.loadFmList();
        assertEquals(1, view.fms.size());
        assertEquals("fm02", view.fms.get(0).getId());
    }

    /** CollectDirModel.loadDirList when the default folder is created after a user folder exists. */
    @Test
    public void userFolderMadeBeforeTheDefaultIsListedOnce() {
        // No listing has run before this save, so the default folder is made after Words; it must
        // still come first and appear only once.
        dirs.saveDir("Words", null);
        assertEquals(List.of("默认收藏夹:0:0", "Words:1:0"), titles());
    }
}
