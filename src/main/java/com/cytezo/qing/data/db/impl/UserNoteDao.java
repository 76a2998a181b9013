/*
 * Maps UserNote objects to the six-column USER_NOTE table for greenDAO's AbstractDao: bindValues
 * writes an entity into an insert or update statement, readKey and readEntity rebuild it from a
 * cursor row starting at an offset, and updateKeyAfterInsert copies SQLite's generated _id into
 * the entity. Four text columns are nullable, while time_create is a primitive long and always
 * present. Properties ordinals, CREATE TABLE columns, bind indices (ordinal plus one) and cursor
 * offsets share one order, so a column change touches all of them.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.user.UserNote;

/**
 * DAO for table "USER_NOTE", written by hand in greenDAO's generated form.
 */
public class UserNoteDao extends AbstractDao<UserNote, Long> {

    public static final String TABLENAME = "USER_NOTE";

    /**
     * Properties of entity UserNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long so a note not yet inserted can have a null id; stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Word = new Property(1, String.class, "word", false, "WORD");
        public final static Property Pr_uk = new Property(2, String.class, "pr_uk", false, "PR_UK");
        public final static Property Pr_us = new Property(3, String.class, "pr_us", false, "PR_US");
        public final static Property Translate = new Property(4, String.class, "translate", false, "TRANSLATE");
        /**
         * Ordinal 5, so it is bound at index 6 and read at offset + 5.
         */
        public final static Property Time_create = new Property(5, long.class, "time_create", false, "TIME_CREATE");
    }

    public UserNoteDao(DaoConfig config) {
        super(config);
    }

    public UserNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign ids; the four TEXT columns accept NULL while
        // TIME_CREATE does not.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORD\" TEXT ," + // 1: word
                "\"PR_UK\" TEXT ," + // 2: pr_uk
                "\"PR_US\" TEXT ," + // 3: pr_us
                "\"TRANSLATE\" TEXT ," + // 4: translate
                "\"TIME_CREATE\" INTEGER NOT NULL );"); // 5: time_create
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserNote entity) {
        // Statements are reused, so bindings are cleared first; each null field skipped below then
        // goes in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id the _id slot stays NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String pr_uk = entity.getPr_uk();
        if (pr_uk != null) {
            stmt.bindString(3, pr_uk);
        }

        String pr_us = entity.getPr_us();
        if (pr_us != null) {
            stmt.bindString(4, pr_us);
        }

        String translate = entity.getTranslate();
        if (translate != null) {
            stmt.bindString(5, translate);
        }
        // Bound unconditionally: a primitive cannot be null, and the column is NOT NULL.
        stmt.bindLong(6, entity.getTime_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserNote entity) {
        // Mirror of the DatabaseStatement variant for the plain Android statement; the indices
        // must match.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(2, word);
        }

        String pr_uk = entity.getPr_uk();
        if (pr_uk != null) {
            stmt.bindString(3, pr_uk);
        }

        String pr_us = entity.getPr_us();
        if (pr_us != null) {
            stmt.bindString(4, pr_us);
        }

        String translate = entity.getTranslate();
        if (translate != null) {
            stmt.bindString(5, translate);
        }
        stmt.bindLong(6, entity.getTime_create());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks this table's first column in the cursor, e.g. 0 for a plain select or the
        // width of earlier columns in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserNote readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order id, word, pr_uk, pr_us, translate, time_create; any
        // NULL text column becomes a null field.
        UserNote entity = new UserNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // word
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pr_uk
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pr_us
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // translate
            cursor.getLong(offset + 5) // time_create
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserNote entity, int offset) {
        // Overwrites every field of an existing entity in place, setting null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPr_uk(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPr_us(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime_create(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserNote entity, long rowId) {
        // E.g. an insert returning rowId 12 sets the note's id to 12, so it can then be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserNote entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserNote entity) {
        // Requires a non-null entity, whereas getKey returns null for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
