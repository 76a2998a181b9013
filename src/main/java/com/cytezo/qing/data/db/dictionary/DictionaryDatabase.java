/*
 * Looks up English words in a dictionary database that the app ships as an asset, and retries with
 * guessed base forms when the exact text is not a headword. getWordExplain builds candidate
 * spellings one at a time: the trimmed input, then lowercase, then contraction-stripped and
 * suffix-stripped forms. It passes each candidate to getWordExplainRaw, which runs one exact-match
 * query and maps the first row to a WordEntity. The first non-null entity whose isEmpty() is false
 * is returned, so the order of candidates decides which headword wins.
 */
package com.cytezo.qing.data.db.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.Locale;

public class DictionaryDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "dict.db";
    private static final int DATABASE_VERSION = 1;

    public DictionaryDatabase(Context context) {
        // No cursor factory is given; SQLiteAssetHelper supplies the database named DATABASE_NAME
        // from the app's assets.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public WordEntity getWordExplain(String w) {
        // w must not be null, because trim() is called before any check. A blank input trims to
        // empty, every lookup then returns null and no suffix rule matches, so the result is null.
        w = w.trim();
        WordEntity wordEntity = getWordExplainRaw(w);
        if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        // The trimmed text is tried first so that a headword stored with capitals can match
        // exactly. From here on w is lowercased, and every later candidate is built from it.
        w = w.toLowerCase(Locale.ENGLISH);
        wordEntity = getWordExplainRaw(w);
        if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;

        // strip contractions, then try base forms of inflected words
        String ww = w;
        // Dropping two characters turns don't into don and it's into it. The stripped form is
        // tried only once; the suffix rules below work from w, not from this form.
        if (ww.endsWith("'s") || ww.endsWith("'d") || ww.endsWith("'t")) {
            ww = ww.substring(0, ww.length() - 2);
        }
        // The check is on w, but the cut is made on ww. This works because 're never matched the
        // two-character endings above, so they're becomes they.
        if (w.endsWith("'re")) {
            ww = ww.substring(0, ww.length() - 3);
        }
        ww = ww.toLowerCase(Locale.ENGLISH);
        wordEntity = getWordExplainRaw(ww);
        if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;

        // The suffix branches form an else-if chain, so only the first matching ending is tried.
        // Longer endings come before the shorter ones they contain (ves and ies before es, es
        // before s, ied before ed, iest before est, ier before er). For example, wolves tries
        // wolve, wolv, wolf, wolfe and then wol, while knives reaches knife on its fourth try.
        if (w.endsWith("ves")) {
            ww = w.substring(0, w.length() - 1).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 2).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 3) + "f";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 3) + "fe";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 3).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("ies")) {
            ww = w.substring(0, w.length() - 3) + "y";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("es")) {
            ww = w.substring(0, w.length() - 1).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 2).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("s")) {
            ww = w.substring(0, w.length() - 1).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("ied")) {
            ww = w.substring(0, w.length() - 3) + "y";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("ed")) {
            ww = w.substring(0, w.length() - 2) + "e";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 2);
            wordEntity = getWordExplainRaw(ww.toLowerCase(Locale.ENGLISH));
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            // Only stems longer than two characters lose their last letter, so a short stem never
            // shrinks below two characters.
            if (ww.length() > 2) {
                ww = ww.substring(0, ww.length() - 1);
                wordEntity = getWordExplainRaw(ww.toLowerCase(Locale.ENGLISH));
                if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            }
        } else if (w.endsWith("ing")) {
            ww = w.substring(0, w.length() - 3) + "e";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 3);
            wordEntity = getWordExplainRaw(ww.toLowerCase(Locale.ENGLISH));
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            if (ww.length() > 2) {
                ww = ww.substring(0, ww.length() - 1);
                wordEntity = getWordExplainRaw(ww.toLowerCase(Locale.ENGLISH));
                if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            }
        } else if (w.endsWith("iest")) {
            ww = w.substring(0, w.length() - 4) + "y";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("ier")) {
            ww = w.substring(0, w.length() - 3) + "y";
            ww = ww.toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
        } else if (w.endsWith("est")) {
            ww = w.substring(0, w.length() - 2).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 3).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            // The third try needs more than four characters, so a bare est never asks substring
            // for a negative end index.
            if (w.length() > 4) {
                ww = w.substring(0, w.length() - 4).toLowerCase(Locale.ENGLISH);
                wordEntity = getWordExplainRaw(ww);
                if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            }
        } else if (w.endsWith("er")) {
            // nicer finds nice on the first try, and bigger falls through bigge and bigg to big.
            ww = w.substring(0, w.length() - 1).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            ww = w.substring(0, w.length() - 2).toLowerCase(Locale.ENGLISH);
            wordEntity = getWordExplainRaw(ww);
            if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            // Guarded like the est case, so a bare er never gives a negative end index.
            if (w.length() > 3) {
                ww = w.substring(0, w.length() - 3).toLowerCase(Locale.ENGLISH);
                wordEntity = getWordExplainRaw(ww);
                if (wordEntity != null && !wordEntity.isEmpty()) return wordEntity;
            }
        }
        // Reached when every candidate failed or the word has none of the handled endings. It is
        // also reached when the database could not be opened, since each lookup then returns null.
        return null;
    }

    private WordEntity getWordExplainRaw(String w) {
        // The suffix rules can produce an empty string, for example from a word that is only s, so
        // empty and null candidates return null without opening the database.
        if (w == null || w.isEmpty()) return null;
        SQLiteDatabase db = null;
        try {
            // Any failure to open the database is printed and swallowed, so an unreadable asset
            // makes every lookup return null instead of throwing.
            db = getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db == null) return null;
        WordEntity wordEntity = null;
        // The candidate is bound as a parameter, so apostrophes in words such as it's need no
        // escaping. Only the first matching row is read; any further rows for the same word are
        // ignored.
        Cursor cursor = db.rawQuery("select * from word where word = ?;", new String[]{w});
        if (cursor.moveToFirst()) {
            wordEntity = new WordEntity();
            wordEntity.setWord(cursor.getString(cursor.getColumnIndex("word")));
            wordEntity.setPrun_uk(cursor.getString(cursor.getColumnIndex("pr_uk")));
            wordEntity.setPrun_us(cursor.getString(cursor.getColumnIndex("pr_us")));
            wordEntity.setTrans(cursor.getString(cursor.getColumnIndex("trans")));
            wordEntity.setAdditional(cursor.getString(cursor.getColumnIndex("additional")));
        }
        cursor.close();
        // The database is closed after every candidate, so one getWordExplain call can open and
        // close it up to eight times (in the ves path). A null return here means no row matched.
        db.close();
        return wordEntity;
    }
}
