/*
 * Opens the app's greenDAO database and, when its schema version changes, migrates the existing
 * tables instead of only creating them. Creation is left to the inherited DaoMaster.OpenHelper.
 * Only the upgrade is overridden: it hands MigrationHelper the sixteen DAO classes whose data must
 * be carried over, plus a listener that lets the helper drop and rebuild every table through
 * DaoMaster.
 */
package com.cytezo.qing.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytezo.qing.data.db.impl.ArticleDao;
import com.cytezo.qing.data.db.impl.CategoryDao;
import com.cytezo.qing.data.db.impl.CategoryItemDao;
import com.cytezo.qing.data.db.impl.ChannelDao;
import com.cytezo.qing.data.db.impl.ChannelItemDao;
import com.cytezo.qing.data.db.impl.DaoMaster;
import com.cytezo.qing.data.db.impl.FmDao;
import com.cytezo.qing.data.db.impl.ProgramDao;
import com.cytezo.qing.data.db.impl.SeriesDao;
import com.cytezo.qing.data.db.impl.UserCacheDao;
import com.cytezo.qing.data.db.impl.UserCollectDirDao;
import com.cytezo.qing.data.db.impl.UserCollectFileDao;
import com.cytezo.qing.data.db.impl.UserCollectFmDao;
import com.cytezo.qing.data.db.impl.UserDao;
import com.cytezo.qing.data.db.impl.UserHistoryDao;
import com.cytezo.qing.data.db.impl.UserNoteDao;
import com.cytezo.qing.data.db.impl.UserSubscribeDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class BaseSQLiteOpenHelper extends DaoMaster.OpenHelper {
    public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper calls this listener to drop and then recreate all tables while it
        // carries over the rows of the DAO classes listed after it. A table whose DAO is missing
        // from this list comes back empty after an upgrade, so new entities must be added here.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // ifNotExists is passed straight through, so DaoMaster's CREATE statements skip
                // any table that already exists instead of failing.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // ifExists is passed through so that dropping a table that is not there does not
                // raise an error.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CategoryDao.class,
                CategoryItemDao.class,
                ChannelDao.class,
                ChannelItemDao.class,
                ProgramDao.class,
                SeriesDao.class,
                ArticleDao.class,
                FmDao.class,
                UserDao.class,
                UserCacheDao.class,
                UserSubscribeDao.class,
                UserHistoryDao.class,
                UserNoteDao.class,
                UserCollectDirDao.class,
                UserCollectFileDao.class,
                UserCollectFmDao.class
        );
    }
}
