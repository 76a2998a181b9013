/*
 * Stand-in for the unserved GreenDaoUpgradeHelper library: only what BaseSQLiteOpenHelper calls,
 * written from its caller.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Saves the rows of the listed DAOs' tables, lets the listener drop and recreate all tables,
     * then copies the saved rows back. Only columns present both before and after are copied; a
     * new primitive (NOT NULL) column gets 0. Tables of DAOs not listed come back empty.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                String temp = tempName(config);
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
                saved.add(config);
            }
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (DaoConfig config : saved) {
            String temp = tempName(config);
            List<String> oldColumns = columns(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = "\"" + property.columnName + "\"";
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append('"').append(property.columnName).append('"');
                select.append(value);
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT "
                        + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
