/*
 * Maps Article objects to rows of the ARTICLE table, keyed by the article's own string id.
 * createTable and dropTable manage the schema, and bindValues copies an entity into the parameters
 * of an insert or update statement. readKey and readEntity copy a cursor row back, while getKey,
 * hasKey and updateKeyAfterInsert tell the greenDAO base class where the key lives. Four places
 * share one column order: the Properties ordinals, the CREATE TABLE list, the bind indexes and the
 * cursor offsets. Adding or moving a column means editing all of them together.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.Article;

/**
 * DAO for table "ARTICLE", written by hand in greenDAO's generated form.
 */
public class ArticleDao extends AbstractDao<Article, String> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 follow the CREATE TABLE order and are the cursor offsets used in
         * readEntity; only Id has true for primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Program_id = new Property(2, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Series_id = new Property(3, String.class, "series_id", false, "SERIES_ID");
        /**
         * int.class and long.class properties back NOT NULL INTEGER columns; String ones back
         * nullable TEXT columns.
         */
        public final static Property Media_type = new Property(4, int.class, "media_type", false, "MEDIA_TYPE");
        public final static Property Media_url = new Property(5, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Media_size = new Property(6, int.class, "media_size", false, "MEDIA_SIZE");
        public final static Property Media_duration = new Property(7, int.class, "media_duration", false, "MEDIA_DURATION");
        public final static Property Media_build = new Property(8, int.class, "media_build", false, "MEDIA_BUILD");
        public final static Property Lrc_type = new Property(9, int.class, "lrc_type", false, "LRC_TYPE");
        public final static Property Lrc_url = new Property(10, String.class, "lrc_url", false, "LRC_URL");
        public final static Property Lrc_build = new Property(11, int.class, "lrc_build", false, "LRC_BUILD");
        public final static Property Time_create = new Property(12, long.class, "time_create", false, "TIME_CREATE");
        public final static Property Time_update = new Property(13, long.class, "time_update", false, "TIME_UPDATE");
        public final static Property Order_no = new Property(14, long.class, "order_no", false, "ORDER_NO");
        public final static Property State = new Property(15, int.class, "state", false, "STATE");
        public final static Property Keep_time = new Property(16, long.class, "keep_time", false, "KEEP_TIME");
    }

    /**
     * Constructor without a DaoSession; the other form also hands a session to the base class.
     */
    public ArticleDao(DaoConfig config) {
        super(config);
    }

    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "ARTICLE", which does
        // nothing if the table exists; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every INTEGER column is NOT NULL because bindValues always binds its primitive value,
        // while TEXT columns other than ID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"PROGRAM_ID\" TEXT ," + // 2: program_id
                "\"SERIES_ID\" TEXT ," + // 3: series_id
                "\"MEDIA_TYPE\" INTEGER NOT NULL ," + // 4: media_type
                "\"MEDIA_URL\" TEXT ," + // 5: media_url
                "\"MEDIA_SIZE\" INTEGER NOT NULL ," + // 6: media_size
                "\"MEDIA_DURATION\" INTEGER NOT NULL ," + // 7: media_duration
                "\"MEDIA_BUILD\" INTEGER NOT NULL ," + // 8: media_build
                "\"LRC_TYPE\" INTEGER NOT NULL ," + // 9: lrc_type
                "\"LRC_URL\" TEXT ," + // 10: lrc_url
                "\"LRC_BUILD\" INTEGER NOT NULL ," + // 11: lrc_build
                "\"TIME_CREATE\" INTEGER NOT NULL ," + // 12: time_create
                "\"TIME_UPDATE\" INTEGER NOT NULL ," + // 13: time_update
                "\"ORDER_NO\" INTEGER NOT NULL ," + // 14: order_no
                "\"STATE\" INTEGER NOT NULL ," + // 15: state
                "\"KEEP_TIME\" INTEGER NOT NULL );"); // 16: keep_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        // Clearing resets all seventeen parameters to NULL, so when the statement is reused a null
        // title or URL is stored as NULL and not as the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind indexes are the Property ordinal plus one; a null id leaves index 1 NULL, which
            // the NOT NULL primary key rejects.
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(3, program_id);
        }

        String series_id = entity.getSeries_id();
        if (series_id != null) {
            stmt.bindString(4, series_id);
        }
        // Primitive fields are bound without a null check; bindLong widens the int, so a
        // media_type of 2 is stored as 2.
        stmt.bindLong(5, entity.getMedia_type());

        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(6, media_url);
        }
        stmt.bindLong(7, entity.getMedia_size());
        stmt.bindLong(8, entity.getMedia_duration());
        stmt.bindLong(9, entity.getMedia_build());
        stmt.bindLong(10, entity.getLrc_type());

        String lrc_url = entity.getLrc_url();
        if (lrc_url != null) {
            stmt.bindString(11, lrc_url);
        }
        stmt.bindLong(12, entity.getLrc_build());
        stmt.bindLong(13, entity.getTime_create());
        stmt.bindLong(14, entity.getTime_update());
        stmt.bindLong(15, entity.getOrder_no());
        stmt.bindLong(16, entity.getState());
        stmt.bindLong(17, entity.getKeep_time());
    }

    /**
     * Binds the same values at the same indexes for Android's own SQLiteStatement; any change to
     * one overload must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(3, program_id);
        }

        String series_id = entity.getSeries_id();
        if (series_id != null) {
            stmt.bindString(4, series_id);
        }
        stmt.bindLong(5, entity.getMedia_type());

        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(6, media_url);
        }
        stmt.bindLong(7, entity.getMedia_size());
        stmt.bindLong(8, entity.getMedia_duration());
        stmt.bindLong(9, entity.getMedia_build());
        stmt.bindLong(10, entity.getLrc_type());

        String lrc_url = entity.getLrc_url();
        if (lrc_url != null) {
            stmt.bindString(11, lrc_url);
        }
        stmt.bindLong(12, entity.getLrc_build());
        stmt.bindLong(13, entity.getTime_create());
        stmt.bindLong(14, entity.getTime_update());
        stmt.bindLong(15, entity.getOrder_no());
        stmt.bindLong(16, entity.getState());
        stmt.bindLong(17, entity.getKeep_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 3 the key
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Article readEntity(Cursor cursor, int offset) {
        // Passes the seventeen columns to Article's constructor in table order; TEXT columns go
        // through isNull so SQL NULL becomes null, while INTEGER columns are read directly since
        // the table forbids NULL there.
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // program_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // series_id
            cursor.getInt(offset + 4), // media_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // media_url
            cursor.getInt(offset + 6), // media_size
            cursor.getInt(offset + 7), // media_duration
            cursor.getInt(offset + 8), // media_build
            cursor.getInt(offset + 9), // lrc_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lrc_url
            cursor.getInt(offset + 11), // lrc_build
            cursor.getLong(offset + 12), // time_create
            cursor.getLong(offset + 13), // time_update
            cursor.getLong(offset + 14), // order_no
            cursor.getInt(offset + 15), // state
            cursor.getLong(offset + 16) // keep_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Fills an existing Article in place from the same offsets as the constructor form,
        // overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgram_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeries_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NOT NULL column never yields NULL here, so getInt returns the stored number as it is.
        entity.setMedia_type(cursor.getInt(offset + 4));
        entity.setMedia_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMedia_size(cursor.getInt(offset + 6));
        entity.setMedia_duration(cursor.getInt(offset + 7));
        entity.setMedia_build(cursor.getInt(offset + 8));
        entity.setLrc_type(cursor.getInt(offset + 9));
        entity.setLrc_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLrc_build(cursor.getInt(offset + 11));
        entity.setTime_create(cursor.getLong(offset + 12));
        entity.setTime_update(cursor.getLong(offset + 13));
        entity.setOrder_no(cursor.getLong(offset + 14));
        entity.setState(cursor.getInt(offset + 15));
        entity.setKeep_time(cursor.getLong(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(Article entity, long rowId) {
        // The key is the id the entity already carries; rowId, SQLite's internal row number, plays
        // no part.
        return entity.getId();
    }

    @Override
    public String getKey(Article entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Article entity) {
        // Reads entity's id directly, so the argument must not be null; an Article whose id is
        // null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that Article instances can be changed through their setters,
        // which readEntity(Cursor, Article, int) depends on.
        return true;
    }
}
