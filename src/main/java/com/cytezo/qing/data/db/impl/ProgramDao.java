/*
 * Maps Program objects to rows of the PROGRAM table through greenDAO's AbstractDao, keyed by a
 * text id that the caller supplies. createTable and dropTable manage the schema. greenDAO then
 * calls bindValues to turn an entity into insert or update parameters, and readEntity to build or
 * refill an entity from a query cursor. All of these share one column order, fixed by the
 * Properties ordinals: ordinal n is cursor column offset + n and statement parameter n + 1. A new
 * or moved column must therefore change Properties, createTable, both bindValues and both
 * readEntity together.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.Program;

/**
 * DAO for table "PROGRAM", written by hand in greenDAO's generated form.
 */
public class ProgramDao extends AbstractDao<Program, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PROGRAM";

    /**
     * Properties of entity Program.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property whose fourth argument marks it as primary key; its column is
         * TEXT, so keys are strings the caller assigns rather than SQLite rowids.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * Primitive int and long properties map to NOT NULL INTEGER columns and are always bound,
         * while String properties map to nullable TEXT columns.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Count_item = new Property(5, int.class, "count_item", false, "COUNT_ITEM");
        public final static Property Count_play = new Property(6, int.class, "count_play", false, "COUNT_PLAY");
        public final static Property Time_create = new Property(7, long.class, "time_create", false, "TIME_CREATE");
        public final static Property Time_update = new Property(8, long.class, "time_update", false, "TIME_UPDATE");
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property Keep_series_id = new Property(10, String.class, "keep_series_id", false, "KEEP_SERIES_ID");
    }

    public ProgramDao(DaoConfig config) {
        super(config);
    }

    public ProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false, SQLite raises an error
        // if PROGRAM already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals, ID at 0 through KEEP_SERIES_ID at 10,
        // and the bind indices below, which are ordinal + 1.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"DESCRIPTION\" TEXT ," + // 3: description
                "\"COVER\" TEXT ," + // 4: cover
                "\"COUNT_ITEM\" INTEGER NOT NULL ," + // 5: count_item
                "\"COUNT_PLAY\" INTEGER NOT NULL ," + // 6: count_play
                "\"TIME_CREATE\" INTEGER NOT NULL ," + // 7: time_create
                "\"TIME_UPDATE\" INTEGER NOT NULL ," + // 8: time_update
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"KEEP_SERIES_ID\" TEXT );"); // 10: keep_series_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing; either way every
        // stored Program row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Program entity) {
        // The statement may be reused across entities, so clearing first makes each skipped null
        // String bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id is left unbound and so is NULL, which the NOT NULL primary key rejects; an
        // entity needs its id set before insert.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // For example, type is ordinal 2, so it goes to parameter 3; int values widen to long for
        // bindLong.
        stmt.bindLong(3, entity.getType());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.getCount_item());
        stmt.bindLong(7, entity.getCount_play());
        stmt.bindLong(8, entity.getTime_create());
        stmt.bindLong(9, entity.getTime_update());
        stmt.bindLong(10, entity.getState());

        String keep_series_id = entity.getKeep_series_id();
        if (keep_series_id != null) {
            stmt.bindString(11, keep_series_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Program entity) {
        // Same binding as the DatabaseStatement overload, applied to the raw Android statement;
        // the two must be changed together.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getType());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.getCount_item());
        stmt.bindLong(7, entity.getCount_play());
        stmt.bindLong(8, entity.getTime_create());
        stmt.bindLong(9, entity.getTime_update());
        stmt.bindLong(10, entity.getState());

        String keep_series_id = entity.getKeep_series_id();
        if (keep_series_id != null) {
            stmt.bindString(11, keep_series_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, so greenDAO can identify a row without building the entity; a
        // NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Program readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so with offset 0 title comes from column 1 and state from
        // column 9. Primitive columns skip the null check because the schema declares them NOT
        // NULL.
        Program entity = new Program( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.getInt(offset + 5), // count_item
            cursor.getInt(offset + 6), // count_play
            cursor.getLong(offset + 7), // time_create
            cursor.getLong(offset + 8), // time_update
            cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // keep_series_id
        );
        return entity;
    }

    /**
     * Refills an existing object field by field through its setters, using the same column order
     * as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, Program entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount_item(cursor.getInt(offset + 5));
        entity.setCount_play(cursor.getInt(offset + 6));
        entity.setTime_create(cursor.getLong(offset + 7));
        entity.setTime_update(cursor.getLong(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setKeep_series_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(Program entity, long rowId) {
        // The key is the caller-set id, so the rowId returned by the insert is ignored and the
        // entity is not changed.
        return entity.getId();
    }

    @Override
    public String getKey(Program entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Program entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null argument;
        // true means an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that Program objects can be changed after creation, which the
        // setter-based readEntity overload relies on.
        return true;
    }
}
