/*
 * Maps UserHistory objects to USER_HISTORY, keyed by a caller-supplied text HISTORY_ID, for
 * greenDAO's AbstractDao: bindValues writes an entity into a statement, readKey and readEntity
 * rebuild it from a cursor row at an offset, and updateKeyAfterInsert returns the existing id
 * without changing anything. The Properties ordinals, the CREATE TABLE columns, the bind indices
 * and the cursor offsets share one order.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserHistory;

/**
 * DAO for table "USER_HISTORY", written by hand in greenDAO's generated form.
 */
public class UserHistoryDao extends AbstractDao<UserHistory, String> {

    public static final String TABLENAME = "USER_HISTORY";

    /**
     * Properties of entity UserHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property History_id = new Property(0, String.class, "history_id", true, "HISTORY_ID");
        /**
         * Primitive int, so it always has a value and is bound even when 0.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Time_create = new Property(2, long.class, "time_create", false, "TIME_CREATE");
    }

    public UserHistoryDao(DaoConfig config) {
        super(config);
    }

    public UserHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and TIME_CREATE are NOT NULL and always bound; HISTORY_ID is NOT NULL too, so a
        // null history_id makes the insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HISTORY\" (" + //
                "\"HISTORY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: history_id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TIME_CREATE\" INTEGER NOT NULL );"); // 2: time_create
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHistory entity) {
        // Cleared first since statements are reused, so an unbound slot cannot carry a previous
        // row's value.
        stmt.clearBindings();

        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(1, history_id);
        }
        // The int type is widened to long for binding and read back with getInt.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTime_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHistory entity) {
        stmt.clearBindings();

        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(1, history_id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getTime_create());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is this table's first column in the cursor, 0 unless a join puts other columns
        // first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserHistory readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order history_id, type, time_create; only history_id can be
        // null.
        UserHistory entity = new UserHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // history_id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2) // time_create
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserHistory entity, int offset) {
        entity.setHistory_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTime_create(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(UserHistory entity, long rowId) {
        // The rowId from the insert is not used, since the key lives in history_id.
        return entity.getHistory_id();
    }

    @Override
    public String getKey(UserHistory entity) {
        if (entity != null) {
            return entity.getHistory_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserHistory entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getHistory_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
