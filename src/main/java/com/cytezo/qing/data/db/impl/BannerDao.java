/*
 * Stores Banner objects in the BANNER table, one row per banner, keyed by its string id, with a
 * type, six nullable text fields and an order_no. Column i of CREATE TABLE is Property ordinal i,
 * bind index i+1 and cursor offset offset+i. These four lists must stay aligned whenever a column
 * is added, removed or moved.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.discover.Banner;

/**
 * DAO for table "BANNER", written by hand in greenDAO's generated form.
 */
public class BannerDao extends AbstractDao<Banner, String> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 8; Id alone has the primary-key flag, and Type and Order_no are the
         * only primitive properties.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(3, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Link = new Property(4, String.class, "link", false, "LINK");
        public final static Property Cover = new Property(5, String.class, "cover", false, "COVER");
        public final static Property Label = new Property(6, String.class, "label", false, "LABEL");
        public final static Property Label_color = new Property(7, String.class, "label_color", false, "LABEL_COLOR");
        public final static Property Order_no = new Property(8, long.class, "order_no", false, "ORDER_NO");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "BANNER", which is a no-op on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and ORDER_NO are NOT NULL because their values are primitives that are always
        // bound; the six other non-key TEXT columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TITLE\" TEXT ," + // 2: title
                "\"SUBTITLE\" TEXT ," + // 3: subtitle
                "\"LINK\" TEXT ," + // 4: link
                "\"COVER\" TEXT ," + // 5: cover
                "\"LABEL\" TEXT ," + // 6: label
                "\"LABEL_COLOR\" TEXT ," + // 7: label_color
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 8: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        // Unbound parameters are NULL after clearing, which is how a null subtitle, link or cover
        // reaches its column.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // type is bound at index 2 with no null check; for example, type 1 is stored as 1.
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(7, label);
        }

        String label_color = entity.getLabel_color();
        if (label_color != null) {
            stmt.bindString(8, label_color);
        }
        // order_no is a long and goes to the last parameter, index 9.
        stmt.bindLong(9, entity.getOrder_no());
    }

    /**
     * Copy of the binding above for Android's SQLiteStatement; the two overloads must list the
     * same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(4, subtitle);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(6, cover);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(7, label);
        }

        String label_color = entity.getLabel_color();
        if (label_color != null) {
            stmt.bindString(8, label_color);
        }
        stmt.bindLong(9, entity.getOrder_no());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column offset+0, the id; with offset 0 that is the row's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        // Arguments follow table order for Banner's nine-argument constructor; isNull guards the
        // seven TEXT columns so NULL comes back as null.
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subtitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // link
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // label
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // label_color
            cursor.getLong(offset + 8) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        // Overwrites every field of an existing Banner, id included, from the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubtitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLabel_color(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder_no(cursor.getLong(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(Banner entity, long rowId) {
        // Returns the id already on the entity; rowId is ignored because the key is text, not
        // SQLite's row number.
        return entity.getId();
    }

    @Override
    public String getKey(Banner entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Banner entity) {
        // Dereferences entity, so a null argument is not accepted; a Banner with a null id counts
        // as keyless.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks Banner objects as changeable through setters, as the in-place readEntity
        // needs.
        return true;
    }
}
