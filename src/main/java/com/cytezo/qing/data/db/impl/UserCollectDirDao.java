/*
 * Persists UserCollectDir records in USER_COLLECT_DIR through greenDAO, keyed by a Long that
 * SQLite generates. An entity inserted with a null id is written with _id unbound, so SQLite
 * assigns the next id, and updateKeyAfterInsert then copies that rowId back into the entity.
 * bindValues and readEntity share the Properties column order: parameter n + 1 and cursor column
 * offset + n for ordinal n.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserCollectDir;

/**
 * DAO for table "USER_COLLECT_DIR", written by hand in greenDAO's generated form.
 */
public class UserCollectDirDao extends AbstractDao<UserCollectDir, Long> {

    public static final String TABLENAME = "USER_COLLECT_DIR";

    /**
     * Properties of entity UserCollectDir.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not ID, and is declared INTEGER PRIMARY KEY, which makes it
         * the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Time_create = new Property(4, long.class, "time_create", false, "TIME_CREATE");
    }

    public UserCollectDirDao(DaoConfig config) {
        super(config);
    }

    public UserCollectDirDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so an id freed by a
        // delete is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_COLLECT_DIR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"SUBTITLE\" TEXT ," + // 2: subtitle
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"TIME_CREATE\" INTEGER NOT NULL );"); // 4: time_create
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_COLLECT_DIR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCollectDir entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left NULL so SQLite picks the id; an id that is already set is written as
        // given and fails the insert if another row already has it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
        // type and time_create are primitives and are always bound, at parameters 4 and 5.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCollectDir entity) {
        // Mirrors the DatabaseStatement overload; both must bind the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getTime_create());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCollectDir readEntity(Cursor cursor, int offset) {
        // With offset 0, title and subtitle are columns 1 and 2; type and time_create are read
        // without a null check because they are NOT NULL.
        UserCollectDir entity = new UserCollectDir( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4) // time_create
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCollectDir entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTime_create(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserCollectDir entity, long rowId) {
        // Because _id is the rowid, rowId is the new key; for example, an insert that SQLite
        // numbers 7 sets the entity's id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCollectDir entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCollectDir entity) {
        // Expects a non-null entity; false before the first insert while id is still null, unless
        // the caller set it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
