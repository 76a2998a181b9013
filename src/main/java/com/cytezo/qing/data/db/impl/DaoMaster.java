/*
 * Sets up the greenDAO schema for one database. The static helpers create or drop each entity
 * table by calling that DAO's createTable or dropTable. The constructor registers each DAO class
 * so that the base class holds a DaoConfig per class, and newSession passes that config map to a
 * DaoSession. OpenHelper ties table creation to the first open of the database file. A new entity
 * needs entries in all three lists here as well as in DaoSession.
 */
package com.cytezo.qing.data.db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version {@value #SCHEMA_VERSION}: knows every DAO class and creates sessions over one
 * database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * SCHEMA_VERSION is passed both to the base master and to OpenHelper, so raising it is what
     * makes the open helper see a version change.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is passed to every table, so true lets the call run on a database that
        // already has some of the tables without an error.
        ArticleDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CategoryItemDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        ChannelItemDao.createTable(db, ifNotExists);
        FmDao.createTable(db, ifNotExists);
        ProgramDao.createTable(db, ifNotExists);
        SeriesDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserCacheDao.createTable(db, ifNotExists);
        UserCollectDirDao.createTable(db, ifNotExists);
        UserCollectFileDao.createTable(db, ifNotExists);
        UserCollectFmDao.createTable(db, ifNotExists);
        UserHistoryDao.createTable(db, ifNotExists);
        UserNoteDao.createTable(db, ifNotExists);
        UserSubscribeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists is passed to every table; with false, the first table that is missing raises an
        // SQL error and the later drops do not run.
        ArticleDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        CategoryItemDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        ChannelItemDao.dropTable(db, ifExists);
        FmDao.dropTable(db, ifExists);
        ProgramDao.dropTable(db, ifExists);
        SeriesDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserCacheDao.dropTable(db, ifExists);
        UserCollectDirDao.dropTable(db, ifExists);
        UserCollectFileDao.dropTable(db, ifExists);
        UserCollectFmDao.dropTable(db, ifExists);
        UserHistoryDao.dropTable(db, ifExists);
        UserNoteDao.dropTable(db, ifExists);
        UserSubscribeDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the framework SQLiteDatabase in greenDAO's StandardDatabase so that both
        // constructors share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that class into daoConfigMap, which DaoSession
        // later looks up by class.
        registerDaoClass(ArticleDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CategoryItemDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(ChannelItemDao.class);
        registerDaoClass(FmDao.class);
        registerDaoClass(ProgramDao.class);
        registerDaoClass(SeriesDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserCacheDao.class);
        registerDaoClass(UserCollectDirDao.class);
        registerDaoClass(UserCollectFileDao.class);
        registerDaoClass(UserCollectFmDao.class);
        registerDaoClass(UserHistoryDao.class);
        registerDaoClass(UserNoteDao.class);
        registerDaoClass(UserSubscribeDao.class);
    }

    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so within one session loading the same key
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None builds DAOs that keep no identity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open. Subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only when the database file has just been
            // created, so no table exists yet.
            createAllTables(db, false);
        }
    }
}
