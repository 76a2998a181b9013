/*
 * Stores and queries UserCache rows through the greenDAO session and downloads article media or
 * lyric files with xUtils. A row's state is 0 once the media file is complete, 1 while its
 * download runs and 2 after a failure, so the time-ordered queries split finished caches from the
 * download list. download drives a row through these states from its callbacks: onStarted saves 1,
 * onSuccess sets 0 with the directory size, and onError sets 2. Lyric downloads skip the row and
 * only post events. Each of these changes, and each row deletion, is announced as a DownloadEvent
 * on the default EventBus.
 */
package com.cytezo.qing.mvp.user.cache;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.data.db.impl.UserCacheDao;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CacheModel implements CacheContract.Model {

    /**
     * Static, so it is shared by all CacheModel instances: at most six downloads run at once, and
     * further requests wait in the pool's queue.
     */
    private static ExecutorService fixedThreadExecutorDownload = Executors.newFixedThreadPool(6);

    public CacheModel() {

    }

    @Override
    public List<UserCache> queryByTime() {
        // Only finished caches (state 0), newest first.
        return App.getInstance().getDaoSession().getUserCacheDao().queryBuilder()
                .where(UserCacheDao.Properties.State.eq(0))
                .orderDesc(UserCacheDao.Properties.Time_create)
                .list();
    }

    @Override
    public List<UserCache> queryByProgramSortTime(String program_id) {
        return App.getInstance().getDaoSession().getUserCacheDao().queryBuilder()
                .where(UserCacheDao.Properties.State.eq(0))
                .where(UserCacheDao.Properties.Program_id.eq(program_id))
                .orderDesc(UserCacheDao.Properties.Time_create)
                .list();
    }

    @Override
    public List<UserCache> queryDownload() {
        // Any non-zero state, so running and failed downloads appear together, newest first.
        return App.getInstance().getDaoSession().getUserCacheDao().queryBuilder()
                .where(UserCacheDao.Properties.State.notEq(0))
                .orderDesc(UserCacheDao.Properties.Time_create)
                .list();
    }

    @Override
    public void save(String program_id, String article_id, int state) {
        // Builds a fresh object instead of loading the stored row, so fields not set here, such as
        // size, take the new object's defaults, and the create time becomes now.
        UserCache userCache = new UserCache();
        userCache.setArticle_id(article_id);
        userCache.setProgram_id(program_id);
        userCache.setState(state);
        userCache.setTime_create(System.currentTimeMillis());
        App.getInstance().getDaoSession().insertOrReplace(userCache);
    }

    @Override
    public void reloadFromUnload(String program_id, String article_id) {
        // Rebuilds a finished row from files already on disk; nothing is written when the
        // article's directory is absent.
        File fileDir = FileUtil.getFile(program_id, article_id);
        if (!fileDir.exists()) return;
        UserCache userCache = new UserCache();
        userCache.setArticle_id(article_id);
        userCache.setProgram_id(program_id);
        userCache.setState(0);
        userCache.setSize(FileUtil.getDirSize(fileDir));
        // Using the directory's last-modified time as the create time sorts the rebuilt row by
        // when its files were written.
        userCache.setTime_create(fileDir.lastModified());
        App.getInstance().getDaoSession().insertOrReplace(userCache);
    }

    @Override
    public UserCache load(String article_id) {
        // Returns null when no row matches; greenDAO's unique() throws when more than one does, so
        // one row per article_id is expected.
        return App.getInstance().getDaoSession().getUserCacheDao().queryBuilder()
                .where(UserCacheDao.Properties.Article_id.eq(article_id))
                .orderDesc(UserCacheDao.Properties.Time_create)
                .unique();
    }

    @Override
    public void update(UserCache userCache) {
        App.getInstance().getDaoSession().getUserCacheDao().update(userCache);
    }

    @Override
    public void delete(String article_id) {
        // Only the database row is removed here, and CachePresenter deletes the files. With no
        // row, nothing is removed and no event is posted.
        UserCache userCache = load(article_id);
        if (userCache != null) {
            App.getInstance().getDaoSession().getUserCacheDao().delete(userCache);
            DownloadEvent event = new DownloadEvent(DownloadEvent.STATE_DELETE);
            event.setProgramId(userCache.getProgram_id());
            event.setArticleId(userCache.getArticle_id());
            event.setLrc(false);
            event.setProgress(0F);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void download(Article article, boolean isLrc) {
        String url;
        if (isLrc) {
            url = article.getLrc_url();
        } else {
            url = article.getMedia_url();
        }
        File file = FileUtil.getFile(article.getProgram_id(), article.getId(), url);
        // An existing file counts as already downloaded, so no request is sent, no row changes and
        // no event is posted.
        if (file.exists()) return;
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(file.getAbsolutePath());
        // Sets xUtils' loading-update time span to 200 ms, which governs how often onLoading fires
        // and so how many LOADING events are posted.
        params.setLoadingUpdateMaxTimeSpan(200);
        params.setExecutor(fixedThreadExecutorDownload);

        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // Only media downloads touch the row. The recorded size covers the whole article
                // directory, so it includes a lyric file already saved there.
                if (!isLrc) {
                    UserCache userCache = load(article.getId());
                    if (userCache != null) {
                        userCache.setState(0);
                        userCache.setSize(FileUtil.getDirSize(FileUtil.getFile(article.getProgram_id(), article.getId())));
                        update(userCache);
                    }
                }
                DownloadEvent event = new DownloadEvent(DownloadEvent.STATE_SUCCESS);
                event.setProgramId(article.getProgram_id());
                event.setArticleId(article.getId());
                event.setLrc(isLrc);
                event.setProgress(1F);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isLrc) {
                    UserCache userCache = load(article.getId());
                    if (userCache != null) {
                        // State 2 marks a failed download, which keeps it in queryDownload's list
                        // and out of the finished lists.
                        userCache.setState(2);
                        userCache.setSize(FileUtil.getDirSize(FileUtil.getFile(article.getProgram_id(), article.getId())));
                        update(userCache);
                    }
                }
                DownloadEvent event = new DownloadEvent(DownloadEvent.STATE_ERROR);
                event.setProgramId(article.getProgram_id());
                event.setArticleId(article.getId());
                event.setLrc(isLrc);
                event.setProgress(0F);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The row is written at start with state 1, so queryDownload shows it while the
                // transfer runs; this also resets its create time.
                if (!isLrc) {
                    save(article.getProgram_id(), article.getId(), 1);
                }
                DownloadEvent event = new DownloadEvent(DownloadEvent.STATE_START);
                event.setProgramId(article.getProgram_id());
                event.setArticleId(article.getId());
                event.setLrc(isLrc);
                event.setProgress(0F);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                DownloadEvent event = new DownloadEvent(DownloadEvent.STATE_LOADING);
                event.setProgramId(article.getProgram_id());
                event.setArticleId(article.getId());
                event.setLrc(isLrc);
                // A fraction from 0 to 1. For example, 512 of 2048 bytes gives 0.25; an unknown
                // total gives 0.
                event.setProgress(total > 0 ? (float) current / ((float) total) : 0F);
                EventBus.getDefault().post(event);
            }

        });
    }

}
