/*
 * Persists UserCache records in the USER_CACHE table through greenDAO, with article_id as the text
 * primary key, so the table holds at most one row per article id. The schema methods create and
 * drop the table. bindValues writes the five fields as parameters 1 to 5, and readEntity reads
 * them back from cursor columns offset to offset + 4 in the same order.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserCache;

/**
 * DAO for table "USER_CACHE", written by hand in greenDAO's generated form.
 */
public class UserCacheDao extends AbstractDao<UserCache, String> {

    public static final String TABLENAME = "USER_CACHE";

    /**
     * Properties of entity UserCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is article_id, not an id field; a plain insert of a second record with
         * the same article_id violates the primary key.
         */
        public final static Property Article_id = new Property(0, String.class, "article_id", true, "ARTICLE_ID");
        public final static Property Program_id = new Property(1, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        /**
         * SIZE and TIME_CREATE are long fields stored in NOT NULL INTEGER columns; this code sets
         * no unit for either.
         */
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property Time_create = new Property(4, long.class, "time_create", false, "TIME_CREATE");
    }

    public UserCacheDao(DaoConfig config) {
        super(config);
    }

    public UserCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without ifNotExists, creating an existing USER_CACHE table raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CACHE\" (" + //
                "\"ARTICLE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: article_id
                "\"PROGRAM_ID\" TEXT ," + // 1: program_id
                "\"STATE\" INTEGER NOT NULL ," + // 2: state
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"TIME_CREATE\" INTEGER NOT NULL );"); // 4: time_create
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCache entity) {
        // Clearing the bindings first keeps a null program_id from inheriting the previous
        // entity's value on a reused statement.
        stmt.clearBindings();

        String article_id = entity.getArticle_id();
        if (article_id != null) {
            stmt.bindString(1, article_id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }
        // Parameters 3 to 5 are always bound; state is an int widened to long.
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getTime_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCache entity) {
        // Binds the same parameters as the DatabaseStatement overload; a change to one must be
        // made in both.
        stmt.clearBindings();

        String article_id = entity.getArticle_id();
        if (article_id != null) {
            stmt.bindString(1, article_id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }
        stmt.bindLong(3, entity.getState());
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getTime_create());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserCache readEntity(Cursor cursor, int offset) {
        // For example, with offset 0 state is column 2 and size is column 3, read as a long; only
        // the two TEXT columns are checked for NULL.
        UserCache entity = new UserCache( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // article_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // program_id
            cursor.getInt(offset + 2), // state
            cursor.getLong(offset + 3), // size
            cursor.getLong(offset + 4) // time_create
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCache entity, int offset) {
        entity.setArticle_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProgram_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setTime_create(cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(UserCache entity, long rowId) {
        // article_id serves as the key, so the rowId is not used and the entity stays unchanged.
        return entity.getArticle_id();
    }

    @Override
    public String getKey(UserCache entity) {
        if (entity != null) {
            return entity.getArticle_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCache entity) {
        // Requires a non-null entity; true once article_id is set, which insert needs because the
        // key column is NOT NULL.
        return entity.getArticle_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
