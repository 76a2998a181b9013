/*
 * Maps Channel objects to the two-column CHANNEL table, with the String id as primary key and a
 * nullable title. The column order in createTable, the bind slots (ordinal plus one) and the
 * cursor offsets (offset plus ordinal) all follow the Properties ordinals and must be changed
 * together.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.Channel;

/**
 * DAO for table "CHANNEL", written by hand in greenDAO's generated form.
 */
public class ChannelDao extends AbstractDao<Channel, String> {

    public static final String TABLENAME = "CHANNEL";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag is the id; title is ordinal 1, so it goes to bind
         * slot 2 and is read from cursor column offset + 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }

    public ChannelDao(DaoConfig config) {
        super(config);
    }

    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS the statement raises an SQL error when CHANNEL already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT );"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing CHANNEL table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // Both fields are bound only when non-null, so clearing first leaves a null field as SQL
        // NULL instead of a value left over from the previous entity bound to this statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // Mirrors the DatabaseStatement overload slot for slot; the two must stay in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // With offset 0 the id comes from column 0 and the title from column 1; a NULL in either
        // becomes a null field.
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // title
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Overwrites both fields of the given entity in place, using the same column positions as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(Channel entity, long rowId) {
        // The id is text held on the entity, so the returned key ignores rowId.
        return entity.getId();
    }

    @Override
    public String getKey(Channel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Channel entity) {
        // An entity with no key is one whose id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue updates for Channel rows.
        return true;
    }
}
