/*
 * Checks the word notebook presenter: inserting, finding a note by word, deleting by id, and
 * listing in four sort orders. The View counts insert and delete callbacks and keeps the last
 * note, list and sort flag. The tests read these right after each call with no waiting, so they
 * rely on the presenter answering before it returns.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.user.UserNote;
import com.cytezo.qing.mvp.user.note.NoteContract;
import com.cytezo.qing.mvp.user.note.NotePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotePresenterTest {

    static class View extends TestEnv.View implements NoteContract.View {
        int inserts;
        int deletes;
        UserNote note;
        List<UserNote> list;
        /**
         * True when the list came from the time sort, false when it came from the word sort.
         */
        boolean byTime;

        @Override
        public void onNoteInsert() {
            inserts++;
        }

        @Override
        public void onNoteDelete() {
            deletes++;
        }

        @Override
        public void onNote(UserNote userNote) {
            note = userNote;
        }

        @Override
        public void onNoteList(List<UserNote> userNoteList, boolean time) {
            list = userNoteList;
            byTime = time;
        }
    }

    private final View view = new View();
    private final NotePresenter presenter = new NotePresenter();

    @Before
    public void setUp() {
        presenter.attachView(view);
    }

    /**
     * No id is set here; the id used for delete is read from the note that queryByWord returns.
     */
    private void add(String word, long time) {
        UserNote note = new UserNote();
        note.setWord(word);
        note.setTranslate("t " + word);
        note.setTime_create(time);
        presenter.insert(note);
    }

    private List<String> words() {
        List<String> words = new ArrayList<>();
        for (UserNote note : view.list) {
            words.add(note.getWord());
        }
        return words;
    }

    @Test
    public void noteIsAddedFoundByWordAndDeleted() {
        add("study", 1000);
        assertEquals(1, view.inserts);
        presenter.queryByWord("study");
        assertEquals("t study", view.note.getTranslate());

        // Deletes by the id of the note just found, which must still be in view.note at this
        // point.
        presenter.delete(view.note.getId());
        assertEquals(1, view.deletes);
        presenter.queryByWord("study");
        // Once deleted, the same word gives a null note.
        assertNull(view.note);
    }

    /** The four NOTE_SORT_* orders, as NoteFragment.load maps them to the presenter's queries. */
    @Test
    public void notesSortByTimeAndByWordBothWays() {
        // The notes are added in neither time order nor word order, so each sort has to reorder
        // them: banana 2000, apple 3000, cherry 1000.
        add("banana", 2000);
        add("apple", 3000);
        add("cherry", 1000);

        presenter.queryByTimeSort(true); // NOTE_SORT_TIME_ASC
        // Ascending time gives cherry (1000), banana (2000), apple (3000).
        assertEquals(List.of("cherry", "banana", "apple"), words());
        assertTrue(view.byTime);
        presenter.queryByTimeSort(false); // NOTE_SORT_TIME_DESC (the default)
        assertEquals(List.of("apple", "banana", "cherry"), words());
        presenter.queryByWordSort(true); // NOTE_SORT_WORD_ASC
        // Word ascending gives the same order as time descending here, so the byTime flag is what
        // shows which query ran.
        assertEquals(List.of("apple", "banana", "cherry"), words());
        assertFalse(view.byTime);
        presenter.queryByWordSort(false); // NOTE_SORT_WORD_DESC
        assertEquals(List.of("cherry", "banana", "apple"), words());
    }
}
