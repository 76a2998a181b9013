/*
 * Test helpers shared by the presenter tests in this package. They build Program, Article and Fm
 * beans with titles such as "Program p01" and save them through the app's own models, so later
 * loads can find them by id. They also fetch one article through ArticlePresenter, wait out a
 * clock tick, and record EventBus posts. Tests that assert titles like "Article a02" or "Fm fm01"
 * rely on the title pattern set here.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.article.ArticleContract;
import com.cytezo.qing.mvp.article.ArticlePresenter;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;
import com.cytezo.qing.mvp.program.ProgramModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Beans saved into the local cache with the app's own models, and a recorder of EventBus posts. */
public final class LocalData {

    /**
     * No instances; all helpers are static.
     */
    private LocalData() {
    }

    static Program program(String id) {
        Program program = new Program();
        program.setId(id);
        program.setTitle("Program " + id);
        new ProgramModel().saveCache(program);
        return program;
    }

    static Article article(String id, String programId) {
        Article article = new Article();
        article.setId(id);
        article.setTitle("Article " + id);
        article.setProgram_id(programId);
        // Every article built here is put in series s01.
        article.setSeries_id("s01");
        new ArticleModel().saveCache(article);
        return article;
    }

    static Fm fm(String id) {
        Fm fm = new Fm();
        fm.setId(id);
        fm.setTitle("Fm " + id);
        new FmModel().saveCache(fm);
        return fm;
    }

    /** An article as the stand-in server sends it (absolute media and lyric URLs), cached by ArticlePresenter. */
    public static Article fetchArticle(String id) {
        // Filled by the onArticle callback; await polls until it is not empty, and the first
        // article delivered is returned.
        List<Article> got = new ArrayList<>();
        ArticlePresenter presenter = new ArticlePresenter();
        // Only onArticle is filled in; onArticleList comes from ArticleView and does nothing.
        presenter.attachView(new ArticleView() {
            @Override
            public void onArticle(Article article) {
                got.add(article);
            }
        });
        presenter.load(id);
        TestEnv.await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Waits so that the next System.currentTimeMillis() differs from the last one. */
    static void tick() {
        long now = System.currentTimeMillis();
        // Spins until the clock is more than one millisecond past the start (for example, starting
        // at 1000 it returns at 1002 or later), so saves on either side of a tick get different
        // times.
        while (System.currentTimeMillis() <= now + 1) {
            Thread.yield();
        }
    }

    abstract static class ArticleView extends TestEnv.View implements ArticleContract.View {
        @Override
        public void onArticleList(List<Article> list, boolean refresh, boolean finishRefresh) {
        }
    }

    /** Registered on the default EventBus; records every event posted (EventBus delivers subtypes of Object). */
    public static class Events {
        public final List<Object> posted = new ArrayList<>();

        /**
         * Creates and registers in one step; callers must unregister, since the default bus is
         * shared by the whole process.
         */
        static Events register() {
            Events events = new Events();
            EventBus.getDefault().register(events);
            return events;
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @SuppressWarnings("unchecked")
        <T> List<T> of(Class<T> type) {
            List<T> list = new ArrayList<>();
            for (Object o : posted) {
                if (type.isInstance(o)) {
                    list.add((T) o);
                }
            }
            return list;
        }

        /**
         * With no thread mode given, EventBus delivers on the posting thread, so posts from a
         * presenter call are recorded before that call returns.
         */
        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }
    }
}
