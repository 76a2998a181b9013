/*
 * Maps ChannelItem objects to the CHANNEL_ITEM table, which has a String id key, nullable
 * channel_id and program_id text columns, and a NOT NULL order_no number. The Properties ordinals
 * drive everything else: createTable lists the columns in ordinal order, bindValues writes ordinal
 * n to slot n+1, and both readEntity forms read column offset+n. Renumbering one place means
 * renumbering all of them.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.ChannelItem;

/**
 * DAO for table "CHANNEL_ITEM", written by hand in greenDAO's generated form.
 */
public class ChannelItemDao extends AbstractDao<ChannelItem, String> {

    public static final String TABLENAME = "CHANNEL_ITEM";

    /**
     * Properties of entity ChannelItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Channel_id = new Property(1, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property Program_id = new Property(2, String.class, "program_id", false, "PROGRAM_ID");
        /**
         * order_no is a primitive long, which is why its column is NOT NULL and the readers call
         * getLong without an isNull check.
         */
        public final static Property Order_no = new Property(3, long.class, "order_no", false, "ORDER_NO");
    }

    public ChannelItemDao(DaoConfig config) {
        super(config);
    }

    public ChannelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists false suits a fresh database; on one that already has CHANNEL_ITEM the
        // CREATE raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_ITEM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CHANNEL_ID\" TEXT ," + // 1: channel_id
                "\"PROGRAM_ID\" TEXT ," + // 2: program_id
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 3: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a CHANNEL_ITEM table that does not exist raises an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelItem entity) {
        // Clearing first makes each skipped null string end up as SQL NULL rather than the
        // previous entity's bound value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(2, channel_id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(3, program_id);
        }
        // order_no is always bound, so slot 4 never stays NULL and the NOT NULL constraint holds.
        stmt.bindLong(4, entity.getOrder_no());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelItem entity) {
        // Must match the DatabaseStatement overload slot for slot.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(2, channel_id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(3, program_id);
        }
        stmt.bindLong(4, entity.getOrder_no());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset + 0; a NULL there comes back as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChannelItem readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads id, channel_id and program_id from columns 0 to 2 and order_no
        // from column 3.
        ChannelItem entity = new ChannelItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channel_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // program_id
            cursor.getLong(offset + 3) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChannelItem entity, int offset) {
        // Overwrites every field of the given entity in place, in the same column order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannel_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgram_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder_no(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ChannelItem entity, long rowId) {
        // The key is the text id already on the entity; rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(ChannelItem entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChannelItem entity) {
        // An id of null means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing CHANNEL_ITEM rows.
        return true;
    }
}
