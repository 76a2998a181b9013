/*
 * Stores Series objects in the SERIES table with greenDAO, keyed by a text id that the caller
 * assigns. createTable and dropTable manage the schema. bindValues turns an entity into statement
 * parameters for insert and update, and readEntity builds or refills an entity from a cursor row.
 * All of these follow the Properties ordinals: ordinal n is cursor column offset + n and parameter
 * n + 1.
 */
package com.cytezo.qing.data.db.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.cytezo.qing.data.bean.res.Series;

/**
 * DAO for table "SERIES", written by hand in greenDAO's generated form.
 */
public class SeriesDao extends AbstractDao<Series, String> {

    public static final String TABLENAME = "SERIES";

    /**
     * Properties of entity Series.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * PROGRAM_ID is a nullable TEXT column with no foreign key in the schema, so nothing at
         * the database level checks it against another table.
         */
        public final static Property Program_id = new Property(1, String.class, "program_id", false, "PROGRAM_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * IS_ALL is kept as an int, not a boolean, and is bound as an INTEGER; this code gives no
         * meaning to its values.
         */
        public final static Property Is_all = new Property(3, int.class, "is_all", false, "IS_ALL");
        public final static Property Article_count = new Property(4, int.class, "article_count", false, "ARTICLE_COUNT");
        /**
         * ORDER_NO is a long in a NOT NULL column; createTable declares no index on it, so
         * ordering by it must be requested in each query.
         */
        public final static Property Order_no = new Property(5, long.class, "order_no", false, "ORDER_NO");
    }

    public SeriesDao(DaoConfig config) {
        super(config);
    }

    public SeriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing
        // SERIES table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERIES\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROGRAM_ID\" TEXT ," + // 1: program_id
                "\"TITLE\" TEXT ," + // 2: title
                "\"IS_ALL\" INTEGER NOT NULL ," + // 3: is_all
                "\"ARTICLE_COUNT\" INTEGER NOT NULL ," + // 4: article_count
                "\"ORDER_NO\" INTEGER NOT NULL );"); // 5: order_no
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Series entity) {
        // Clearing first makes skipped null String fields bind as NULL rather than keep values
        // from an earlier entity on a reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id stays NULL and fails the NOT NULL primary key on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Parameters 4 to 6 hold the primitive columns and are always bound; is_all and
        // article_count widen from int to long.
        stmt.bindLong(4, entity.getIs_all());
        stmt.bindLong(5, entity.getArticle_count());
        stmt.bindLong(6, entity.getOrder_no());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Series entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter; keep both in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String program_id = entity.getProgram_id();
        if (program_id != null) {
            stmt.bindString(2, program_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getIs_all());
        stmt.bindLong(5, entity.getArticle_count());
        stmt.bindLong(6, entity.getOrder_no());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Series readEntity(Cursor cursor, int offset) {
        // With offset 0, program_id comes from column 1 and order_no from column 5. Primitive
        // columns skip the null check because they are declared NOT NULL.
        Series entity = new Series( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // program_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // is_all
            cursor.getInt(offset + 4), // article_count
            cursor.getLong(offset + 5) // order_no
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Series entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProgram_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_all(cursor.getInt(offset + 3));
        entity.setArticle_count(cursor.getInt(offset + 4));
        entity.setOrder_no(cursor.getLong(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(Series entity, long rowId) {
        // The text id is the key, so the rowId of the insert is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(Series entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Series entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
