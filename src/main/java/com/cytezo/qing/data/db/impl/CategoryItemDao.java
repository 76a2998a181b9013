/*
 * Maps CategoryItem objects to rows of the CATEGORY_ITEM table and back for greenDAO's
 * AbstractDao, keyed by the entity's own String id. Properties fixes each column's ordinal, and
 * the rest of the class follows it: createTable lists the columns in that order, both bindValues
 * overloads write ordinal n to statement slot n+1, and both readEntity forms read cursor column
 * offset+n. These four places must change together. Text fields travel as nullable strings, while
 * type and order_no are primitives held in NOT NULL integer columns.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.CategoryItem;

/**
 * DAO for table "CATEGORY_ITEM", written by hand in greenDAO's generated form.
 */
public class CategoryItemDao extends AbstractDao<CategoryItem, String> {

    public static final String TABLENAME = "CATEGORY_ITEM";

    /**
     * Properties of entity CategoryItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks id as the key column; the ordinals 0 to 7
         * are also the cursor column indexes, and each plus one is the bind slot.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Category_id = new Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(3, String.class, "cover", false, "COVER");
        /**
         * type and order_no use primitive classes, which is why the table declares their columns
         * NOT NULL and the readers call getInt and getLong without an isNull check.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Channel_id = new Property(5, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property Program_id = new Property(6, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Order_no = new Property(7, long.class, "order_no", false, "ORDER_NO");
    }

    public CategoryItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this session-aware constructor, passing its own cloned config so the DAO
     * shares that session's identity scope.
     */
    public CategoryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE TABLE raises an SQL error on a database that already
        // has the table; with true the statement does nothing there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY_ID\" TEXT ," + // 1: category_id
                "\"TITLE\" TEXT ," + // 2: title
                "\"COVER\" TEXT ," + // 3: cover
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"CHANNEL_ID\" TEXT ," + // 5: channel_id
                "\"PROGRAM_ID\" TEXT ," + // 6: program_id
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 7: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryItem entity) {
        // Null string fields are skipped rather than bound, so clearing first is what turns them
        // into SQL NULL; without it a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        // Primitive fields have no null case and are always bound; the int type is widened to long
        // for bindLong.
        stmt.bindLong(5, entity.getType());

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(6, channel_id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(7, program_id);
        }
        stmt.bindLong(8, entity.getOrder_no());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryItem entity) {
        // Same binding as the DatabaseStatement overload, for the framework SQLiteStatement path;
        // the two must stay identical in slot order.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }
        stmt.bindLong(5, entity.getType());

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(6, channel_id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(7, program_id);
        }
        stmt.bindLong(8, entity.getOrder_no());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the id column; the offset lets the same reader start partway
        // through a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CategoryItem readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the constructor in column order; for example, with offset
        // 0 the title comes from column 2 and order_no from column 7.
        CategoryItem entity = new CategoryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channel_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // program_id
            cursor.getLong(offset + 7) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryItem entity, int offset) {
        // Refills an existing entity in place instead of allocating one, using the same column
        // positions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setChannel_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgram_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder_no(cursor.getLong(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(CategoryItem entity, long rowId) {
        // The key is the id already on the entity, so the SQLite rowId is ignored and nothing is
        // written back after insert.
        return entity.getId();
    }

    @Override
    public String getKey(CategoryItem entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoryItem entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity.
        return true;
    }
}
