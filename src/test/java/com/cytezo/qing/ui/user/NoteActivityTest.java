/*
 * Robolectric tests of the word-note screen. setUp saves three dictionary entries as notes through
 * NoteModel, opens NoteActivity and keeps the NoteFragment's view. The tests then check the
 * default order, the four sort choices in the NoteSortDialog sheet, the translation toggle, and
 * removing a word from the DictDialog sheet. The chosen sort is read back from GeneralPreference.
 */
package com.cytezo.qing.ui.user;

import android.view.View;
import android.view.ViewGroup;


import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.data.db.dictionary.DictionaryDatabase;
import com.cytezo.qing.data.db.dictionary.WordEntity;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.mvp.user.note.NoteModel;
import com.cytezo.qing.ui.user.note.NoteActivity;
import com.cytezo.qing.ui.user.note.NoteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.cytezo.qing.ui.user.UserScreens.tap;
import static com.cytezo.qing.ui.user.UserScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    private NoteActivity activity;
    private View list;

    @Before
    public void setUp() throws InterruptedException {
        TestEnv.server();
        // Added from the dictionary sheet, in this order.
        for (String word : new String[]{"banana", "water", "apple"}) {
            // Each word is looked up in the app's DictionaryDatabase, and its phonetics and
            // translation are copied onto the note.
            WordEntity entry = new DictionaryDatabase(RuntimeEnvironment.getApplication()).getWordExplain(word);
            UserNote note = new UserNote();
            note.setWord(entry.getWord());
            note.setPr_us(entry.getPrun_us());
            note.setPr_uk(entry.getPrun_uk());
            note.setTranslate(entry.getTrans());
            note.setTime_create(System.currentTimeMillis());
            new NoteModel().insert(note);
            // The 2 ms pause gives each note a later create time, so the three are strictly
            // ordered: banana oldest, apple newest.
            Thread.sleep(2);
        }
        activity = UserScreens.start(NoteActivity.class);
        list = UserScreens.fragment(activity, NoteFragment.class).requireView();
    }

    @After
    public void tearDown() {
        UserScreens.closeAll();
    }

    /**
     * Opens the sort sheet and taps its row-th child. The tests use 0 for oldest first, 1 for
     * newest first, 2 for A to Z and 3 for Z to A.
     */
    private void sort(int row) {
        tap(activity, R.id.rl_sort);
        ViewGroup sheet = (ViewGroup) UserScreens.dialog(activity.getSupportFragmentManager(), "NoteSortDialog");
        tap(sheet.getChildAt(row));
    }

    @Test
    public void wordsShowWithPhoneticAndTranslationAndSortFourWays() {
        // The default order is newest first, and all three words fall under one today header whose
        // count is 3.
        assertEquals(List.of("apple", "water", "banana"), texts(list, R.id.tv_word));
        assertEquals(List.of("今天", "3"), List.of(texts(list, R.id.tv_title).get(0), texts(list, R.id.tv_count).get(0)));
        // Index 2 is banana, the oldest note and so the last in this order.
        assertEquals("/bəˈnænə/", texts(list, R.id.tv_pr).get(2));
        assertEquals("n. 香蕉", texts(list, R.id.tv_translate).get(2));

        sort(0);
        assertEquals(GeneralPreference.NOTE_SORT_TIME_ASC, GeneralPreference.getNoteSort());
        assertEquals(List.of("banana", "water", "apple"), texts(list, R.id.tv_word));
        sort(2);
        assertEquals(List.of("apple", "banana", "water"), texts(list, R.id.tv_word));
        // Alphabetical sorts group the words under their first letter in upper case.
        assertEquals(List.of("A", "B", "W"), texts(list, R.id.tv_title));
        sort(3);
        assertEquals(List.of("water", "banana", "apple"), texts(list, R.id.tv_word));
        sort(1);
        assertEquals(List.of("apple", "water", "banana"), texts(list, R.id.tv_word));

        tap(activity, R.id.rl_translate);
        // texts counts only visible views, so an empty result means the translations are hidden; a
        // second tap shows all three again.
        assertTrue(texts(list, R.id.tv_translate).isEmpty());
        tap(activity, R.id.rl_translate);
        assertEquals(3, texts(list, R.id.tv_translate).size());
    }

    @Test
    public void tapOpensTheDictionarySheetWhereTheWordIsDeleted() {
        // The row is found by its tv_word text and tapped on ll_word, which opens the DictDialog
        // in NoteFragment's child fragment manager.
        tap(UserScreens.row(list, R.id.tv_word, "water").findViewById(R.id.ll_word));
        NoteFragment fragment = UserScreens.fragment(activity, NoteFragment.class);
        View dict = UserScreens.dialog(fragment.getChildFragmentManager(), "DictDialog");
        assertEquals("water", UserScreens.text(dict, R.id.tv_word));

        // Tapping ll_note takes the word out of the notes. After the sheet closes and the looper
        // runs, the list no longer shows water.
        tap(dict.findViewById(R.id.ll_note));
        tap(dict.findViewById(R.id.close));
        UserScreens.idle();
        assertEquals(List.of("apple", "banana"), texts(list, R.id.tv_word));
    }
}
