/*
 * Persists Category objects in the CATEGORY table, keyed by the category's string id and carrying
 * three nullable text fields and a NOT NULL order_no. bindValues and both readEntity forms use one
 * fixed column order: id, title, subtitle, cover, order_no. That order must match the Properties
 * ordinals and the CREATE TABLE list.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.Category;

/**
 * DAO for table "CATEGORY", written by hand in greenDAO's generated form.
 */
public class CategoryDao extends AbstractDao<Category, String> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 equal column positions and cursor offsets; only Id is flagged as primary
         * key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property Order_no = new Property(4, long.class, "order_no", false, "ORDER_NO");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS "CATEGORY", so an
        // existing table is left alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"SUBTITLE\" TEXT ," + // 2: subtitle
                "\"COVER\" TEXT ," + // 3: cover
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 4: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // All parameters reset to NULL first, so a null title, subtitle or cover is stored as NULL
        // even on a reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // An entity with a null id leaves index 1 NULL, which the NOT NULL primary key
            // rejects.
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        // order_no is always bound, at index 5, the last parameter.
        stmt.bindLong(5, entity.getOrder_no());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        stmt.bindLong(5, entity.getOrder_no());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The id is the first of this entity's columns, found at offset; with offset 2 it is
        // cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Builds a Category from five columns in table order; isNull maps NULL text to null, and
        // order_no is read directly because its column is NOT NULL.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.getLong(offset + 4) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refreshes an existing Category in place, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrder_no(cursor.getLong(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(Category entity, long rowId) {
        // The string id is the key, so SQLite's rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(Category entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // Requires a non-null entity; a null id means the Category has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class treat Category objects as changeable through setters.
        return true;
    }
}
