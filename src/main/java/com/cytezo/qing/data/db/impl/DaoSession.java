/*
 * Builds and holds the DAOs that work against one database under one identity-scope type. The
 * constructor runs in a fixed order. First it clones each DAO class's DaoConfig from the master's
 * map and gives each clone its own identity scope. Then it builds each DAO over its clone, and
 * finally it registers each DAO under its entity class so that the base session's generic methods
 * can find it. The getters return these same instances for the life of the session, so callers
 * that want a separate cache must open a new session.
 */
package com.cytezo.qing.data.db.impl;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.bean.res.Category;
import com.cytezo.qing.data.bean.res.CategoryItem;
import com.cytezo.qing.data.bean.res.Channel;
import com.cytezo.qing.data.bean.res.ChannelItem;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.data.bean.res.Series;
import com.cytezo.qing.data.bean.user.User;
import com.cytezo.qing.data.bean.user.UserCache;
import com.cytezo.qing.data.bean.user.UserCollectDir;
import com.cytezo.qing.data.bean.user.UserCollectFile;
import com.cytezo.qing.data.bean.user.UserCollectFm;
import com.cytezo.qing.data.bean.user.UserHistory;
import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.data.bean.user.UserSubscribe;

/**
 * Holds one DAO per entity, each with its own copy of the master's DaoConfig and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, so
     * entities cached here are not seen through other sessions.
     */
    private final DaoConfig articleDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig categoryItemDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig channelItemDaoConfig;
    private final DaoConfig fmDaoConfig;
    private final DaoConfig programDaoConfig;
    private final DaoConfig seriesDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userCacheDaoConfig;
    private final DaoConfig userCollectDirDaoConfig;
    private final DaoConfig userCollectFileDaoConfig;
    private final DaoConfig userCollectFmDaoConfig;
    private final DaoConfig userHistoryDaoConfig;
    private final DaoConfig userNoteDaoConfig;
    private final DaoConfig userSubscribeDaoConfig;

    /**
     * One DAO per entity, each bound to the matching config above and to this session; all are
     * fixed at construction and never replaced.
     */
    private final ArticleDao articleDao;
    private final BannerDao bannerDao;
    private final CategoryDao categoryDao;
    private final CategoryItemDao categoryItemDao;
    private final ChannelDao channelDao;
    private final ChannelItemDao channelItemDao;
    private final FmDao fmDao;
    private final ProgramDao programDao;
    private final SeriesDao seriesDao;
    private final UserDao userDao;
    private final UserCacheDao userCacheDao;
    private final UserCollectDirDao userCollectDirDao;
    private final UserCollectFileDao userCollectFileDao;
    private final UserCollectFmDao userCollectFmDao;
    private final UserHistoryDao userHistoryDao;
    private final UserNoteDao userNoteDao;
    private final UserSubscribeDao userSubscribeDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below; a missing entry makes
     * get return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db and the entity-to-DAO registry that the registerDao calls
        // below fill.
        super(db);

        // Cloning leaves the master's shared config untouched, so initIdentityScope attaches a
        // cache only to this session's copy; with IdentityScopeType.None no cache is created. The
        // same two steps repeat for every entity below.
        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        categoryItemDaoConfig = daoConfigMap.get(CategoryItemDao.class).clone();
        categoryItemDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(type);

        fmDaoConfig = daoConfigMap.get(FmDao.class).clone();
        fmDaoConfig.initIdentityScope(type);

        programDaoConfig = daoConfigMap.get(ProgramDao.class).clone();
        programDaoConfig.initIdentityScope(type);

        seriesDaoConfig = daoConfigMap.get(SeriesDao.class).clone();
        seriesDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userCacheDaoConfig = daoConfigMap.get(UserCacheDao.class).clone();
        userCacheDaoConfig.initIdentityScope(type);

        userCollectDirDaoConfig = daoConfigMap.get(UserCollectDirDao.class).clone();
        userCollectDirDaoConfig.initIdentityScope(type);

        userCollectFileDaoConfig = daoConfigMap.get(UserCollectFileDao.class).clone();
        userCollectFileDaoConfig.initIdentityScope(type);

        userCollectFmDaoConfig = daoConfigMap.get(UserCollectFmDao.class).clone();
        userCollectFmDaoConfig.initIdentityScope(type);

        userHistoryDaoConfig = daoConfigMap.get(UserHistoryDao.class).clone();
        userHistoryDaoConfig.initIdentityScope(type);

        userNoteDaoConfig = daoConfigMap.get(UserNoteDao.class).clone();
        userNoteDaoConfig.initIdentityScope(type);

        userSubscribeDaoConfig = daoConfigMap.get(UserSubscribeDao.class).clone();
        userSubscribeDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope, because each DAO takes
        // its scope from the config it receives; swapping these blocks would leave the DAOs
        // without this session's cache.
        articleDao = new ArticleDao(articleDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        categoryItemDao = new CategoryItemDao(categoryItemDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
        fmDao = new FmDao(fmDaoConfig, this);
        programDao = new ProgramDao(programDaoConfig, this);
        seriesDao = new SeriesDao(seriesDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userCacheDao = new UserCacheDao(userCacheDaoConfig, this);
        userCollectDirDao = new UserCollectDirDao(userCollectDirDaoConfig, this);
        userCollectFileDao = new UserCollectFileDao(userCollectFileDaoConfig, this);
        userCollectFmDao = new UserCollectFmDao(userCollectFmDaoConfig, this);
        userHistoryDao = new UserHistoryDao(userHistoryDaoConfig, this);
        userNoteDao = new UserNoteDao(userNoteDaoConfig, this);
        userSubscribeDao = new UserSubscribeDao(userSubscribeDaoConfig, this);

        // Maps each entity class to its DAO so that base-session calls such as insert or load on
        // an entity object reach the right table.
        registerDao(Article.class, articleDao);
        registerDao(Banner.class, bannerDao);
        registerDao(Category.class, categoryDao);
        registerDao(CategoryItem.class, categoryItemDao);
        registerDao(Channel.class, channelDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(Fm.class, fmDao);
        registerDao(Program.class, programDao);
        registerDao(Series.class, seriesDao);
        registerDao(User.class, userDao);
        registerDao(UserCache.class, userCacheDao);
        registerDao(UserCollectDir.class, userCollectDirDao);
        registerDao(UserCollectFile.class, userCollectFileDao);
        registerDao(UserCollectFm.class, userCollectFmDao);
        registerDao(UserHistory.class, userHistoryDao);
        registerDao(UserNote.class, userNoteDao);
        registerDao(UserSubscribe.class, userSubscribeDao);
    }

    /**
     * Each getter returns the instance built in the constructor; none creates a DAO lazily, and
     * repeated calls give the same object.
     */
    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CategoryItemDao getCategoryItemDao() {
        return categoryItemDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

    public FmDao getFmDao() {
        return fmDao;
    }

    public ProgramDao getProgramDao() {
        return programDao;
    }

    public SeriesDao getSeriesDao() {
        return seriesDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserCacheDao getUserCacheDao() {
        return userCacheDao;
    }

    public UserCollectDirDao getUserCollectDirDao() {
        return userCollectDirDao;
    }

    public UserCollectFileDao getUserCollectFileDao() {
        return userCollectFileDao;
    }

    public UserCollectFmDao getUserCollectFmDao() {
        return userCollectFmDao;
    }

    public UserHistoryDao getUserHistoryDao() {
        return userHistoryDao;
    }

    public UserNoteDao getUserNoteDao() {
        return userNoteDao;
    }

    public UserSubscribeDao getUserSubscribeDao() {
        // A new entity needs a config field, a DAO field, a clone-and-scope step, a construction,
        // a registration and a getter here, alongside its registration in DaoMaster.
        return userSubscribeDao;
    }
}
