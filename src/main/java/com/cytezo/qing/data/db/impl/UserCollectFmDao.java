/*
 * Maps UserCollectFm objects to rows of the USER_COLLECT_FM table through the hooks greenDAO's
 * AbstractDao calls: bindValues fills insert and update statements, readKey and readEntity rebuild
 * objects from a cursor row, and updateKeyAfterInsert writes the generated row id back. One column
 * order is shared by the Properties ordinals, the CREATE TABLE text, the bind indices (ordinal
 * plus one) and the cursor offsets, so adding or moving a column means changing all four together.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserCollectFm;

/**
 * DAO for table "USER_COLLECT_FM", written by hand in greenDAO's generated form.
 */
public class UserCollectFmDao extends AbstractDao<UserCollectFm, Long> {

    public static final String TABLENAME = "USER_COLLECT_FM";

    /**
     * Properties of entity UserCollectFm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key, stored in the "_id" column; the boxed Long lets a new entity
         * have no id yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fm_id = new Property(1, String.class, "fm_id", false, "FM_ID");
        /**
         * Primitive long, so it is never null, matching the NOT NULL column below.
         */
        public final static Property Order_no = new Property(2, long.class, "order_no", false, "ORDER_NO");
    }

    public UserCollectFmDao(DaoConfig config) {
        super(config);
    }

    public UserCollectFmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL valid; with false the statement fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_COLLECT_FM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FM_ID\" TEXT ," + // 1: fm_id
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 2: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_COLLECT_FM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCollectFm entity) {
        // Statements are reused, so old bindings are cleared first; a field skipped below because
        // it is null then goes in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite's AUTOINCREMENT picks the row id, which
        // updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fm_id = entity.getFm_id();
        if (fm_id != null) {
            stmt.bindString(2, fm_id);
        }
        stmt.bindLong(3, entity.getOrder_no());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCollectFm entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fm_id = entity.getFm_id();
        if (fm_id != null) {
            stmt.bindString(2, fm_id);
        }
        stmt.bindLong(3, entity.getOrder_no());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, 0 for a plain select and larger
        // when columns of a join come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCollectFm readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order: id, fm_id, order_no.
        UserCollectFm entity = new UserCollectFm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fm_id
            cursor.getLong(offset + 2) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCollectFm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFm_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder_no(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserCollectFm entity, long rowId) {
        // For example, rowId 7 from the insert becomes the entity's id, so later update or delete
        // calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCollectFm entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCollectFm entity) {
        // entity must be non-null here, unlike getKey, which returns null for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
