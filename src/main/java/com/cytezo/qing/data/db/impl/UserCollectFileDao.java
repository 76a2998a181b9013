/*
 * Persists UserCollectFile records in USER_COLLECT_FILE through greenDAO, keyed by an
 * autoincrement Long that SQLite assigns on insert and that updateKeyAfterInsert writes back to
 * the entity. Each row holds a dir_id, an article_id and an order_no. bindValues and readEntity
 * move them in the Properties order: parameter n + 1 and cursor column offset + n for ordinal n.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserCollectFile;

/**
 * DAO for table "USER_COLLECT_FILE", written by hand in greenDAO's generated form.
 */
public class UserCollectFileDao extends AbstractDao<UserCollectFile, Long> {

    public static final String TABLENAME = "USER_COLLECT_FILE";

    /**
     * Properties of entity UserCollectFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * dir_id is a primitive long in a NOT NULL column with no foreign key declared, so the
         * schema does not check it against any other table.
         */
        public final static Property Dir_id = new Property(1, long.class, "dir_id", false, "DIR_ID");
        public final static Property Article_id = new Property(2, String.class, "article_id", false, "ARTICLE_ID");
        /**
         * The table has no unique constraint besides _id, so two rows may share the same dir_id
         * and order_no.
         */
        public final static Property Order_no = new Property(3, long.class, "order_no", false, "ORDER_NO");
    }

    public UserCollectFileDao(DaoConfig config) {
        super(config);
    }

    public UserCollectFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY AUTOINCREMENT aliases the rowid, and SQLite never reuses the id
        // of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_COLLECT_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIR_ID\" INTEGER NOT NULL ," + // 1: dir_id
                "\"ARTICLE_ID\" TEXT ," + // 2: article_id
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 3: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_COLLECT_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCollectFile entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the parameter NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // dir_id cannot be null as a long field, so it is always bound with whatever value the
        // entity holds.
        stmt.bindLong(2, entity.getDir_id());

        String article_id = entity.getArticle_id();
        if (article_id != null) {
            stmt.bindString(3, article_id);
        }
        stmt.bindLong(4, entity.getOrder_no());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCollectFile entity) {
        // Uses the same indices as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDir_id());

        String article_id = entity.getArticle_id();
        if (article_id != null) {
            stmt.bindString(3, article_id);
        }
        stmt.bindLong(4, entity.getOrder_no());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCollectFile readEntity(Cursor cursor, int offset) {
        // With offset 0, dir_id is column 1, article_id column 2 and order_no column 3; only id
        // and article_id are checked for NULL.
        UserCollectFile entity = new UserCollectFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dir_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // article_id
            cursor.getLong(offset + 3) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCollectFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDir_id(cursor.getLong(offset + 1));
        entity.setArticle_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder_no(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserCollectFile entity, long rowId) {
        // The new rowId is the key because _id aliases the rowid; it is set on the entity and
        // returned, for example 12 when SQLite numbers the row 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCollectFile entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCollectFile entity) {
        // Expects a non-null entity; true after an insert has set the id or when the caller set
        // it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
