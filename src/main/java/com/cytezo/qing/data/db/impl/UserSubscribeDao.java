/*
 * Maps UserSubscribe objects to USER_SUBSCRIBE for greenDAO's AbstractDao: bindValues fills
 * statements, readKey and readEntity read a cursor row starting at an offset, and
 * updateKeyAfterInsert stores SQLite's generated _id in the entity. The id is a nullable Long
 * until insert, program_id may be null and time_create is always set. Properties ordinals, CREATE
 * TABLE columns, bind indices and cursor offsets must keep one shared order.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserSubscribe;

/**
 * DAO for table "USER_SUBSCRIBE", written by hand in greenDAO's generated form.
 */
public class UserSubscribeDao extends AbstractDao<UserSubscribe, Long> {

    public static final String TABLENAME = "USER_SUBSCRIBE";

    /**
     * Properties of entity UserSubscribe.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Program_id = new Property(1, String.class, "program_id", false, "PROGRAM_ID");
        /**
         * Primitive long, matching the NOT NULL TIME_CREATE column.
         */
        public final static Property Time_create = new Property(2, long.class, "time_create", false, "TIME_CREATE");
    }

    public UserSubscribeDao(DaoConfig config) {
        super(config);
    }

    public UserSubscribeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SUBSCRIBE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROGRAM_ID\" TEXT ," + // 1: program_id
                "\"TIME_CREATE\" INTEGER NOT NULL );"); // 2: time_create
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SUBSCRIBE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSubscribe entity) {
        // Cleared first because statements are reused; a null program_id skipped below then stays
        // NULL instead of repeating an earlier row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, letting AUTOINCREMENT choose it.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }
        stmt.bindLong(3, entity.getTime_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSubscribe entity) {
        // Same bindings for the plain Android statement type; keep both variants identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }
        stmt.bindLong(3, entity.getTime_create());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column, 0 for a plain select.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserSubscribe readEntity(Cursor cursor, int offset) {
        // Arguments match the column order: id, program_id, time_create.
        UserSubscribe entity = new UserSubscribe( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // program_id
            cursor.getLong(offset + 2) // time_create
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSubscribe entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgram_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime_create(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserSubscribe entity, long rowId) {
        // For example, rowId 3 becomes the entity's id, so later updates and deletes address that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserSubscribe entity) {
        // Tolerates null by returning null, while hasKey below requires an entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSubscribe entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
