/*
 * Checks word look-up on the lyrics of a09. A long press on a word pauses playback and opens
 * DictDialog, which dict() finds by tag on every call. Its rows speak the word, add or drop a note
 * in the user-note table, open a tip and close the dialog again. The speech engine is a private
 * TextToSpeech inside the DictUtil singleton, reached by reflection and watched through its
 * Robolectric shadow. The second test calls DictionaryDatabase directly with inflected words.
 */
package com.cytezo.qing.ui.article;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.db.dictionary.DictionaryDatabase;
import com.cytezo.qing.util.DictUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word look-up on a09 ("I go to bed at ten o'clock."). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictDialogTest {

    /**
     * Set only by the first test; the second leaves it null, which is why tearDown checks before
     * closing.
     */
    private ArticleScreen screen;

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.close();
        }
    }

    /**
     * Looks the dialog up again on every call, so the helpers below act on the one now shown;
     * after the close button it yields null.
     */
    private DialogFragment dict() {
        return ArticleScreen.dialog(screen.activity, "DictDialog");
    }

    private String text(int id) {
        return ((TextView) dict().requireView().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return dict().requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        dict().requireView().findViewById(id).performClick();
        screen.play(300);
    }

    /**
     * The field is private, so setAccessible(true) is needed before it can be read or set.
     */
    private static Field engine() throws ReflectiveOperationException {
        Field tts = DictUtil.class.getDeclaredField("textToSpeech");
        tts.setAccessible(true);
        return tts;
    }

    /**
     * Reads the engine from the singleton on every call, so it follows any engine made after the
     * reset.
     */
    private static ShadowTextToSpeech speech() throws ReflectiveOperationException {
        return shadowOf((TextToSpeech) engine().get(DictUtil.getInstance()));
    }

    @Test
    public void longPressPausesShowsTheEntrySpeaksKeepsANoteAndClosingResumes() throws Exception {
        // A new process: DictUtil (a static singleton) has no speech engine yet.
        engine().set(DictUtil.getInstance(), null);
        TestEnv.server();
        screen = ArticleScreen.open("p01", "s02", "a09");
        // Playback is made to run first, so the paused state after the long press shows that the
        // press paused it.
        screen.ensurePlaying();
        screen.longPress(0, "bed");
        assertFalse(screen.showsPlaying());
        assertEquals("bed", text(R.id.tv_word));
        // The entry shows the pronunciation, the meaning and a phrase for the word.
        assertEquals("/bed/", text(R.id.tv_left_pr));
        assertEquals("n. 床", text(R.id.tv_explain));
        assertEquals("go to bed 上床睡觉", text(R.id.tv_about));
        // The engine reports itself ready (the host's part) and speaks the word it was started for.
        speech().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("bed", speech().getLastSpokenText());

        // The right button speaks in UK English and the left in US English, each adding one
        // utterance.
        click(R.id.ll_right);
        assertEquals(Locale.UK, speech().getCurrentLanguage());
        click(R.id.ll_left);
        assertEquals(Locale.US, speech().getCurrentLanguage());
        // Three utterances: one for the word once the engine is ready, then one for each
        // pronunciation tap.
        assertEquals(3, speech().getSpokenTextList().size());

        // Add to the notes, then remove.
        click(R.id.ll_note);
        // The first note tap stores one row and switches the note icon, the second deletes it, and
        // the third stores it again, so a note is left after the dialog closes.
        assertEquals(1, App.getInstance().getDaoSession().getUserNoteDao().loadAll().size());
        assertEquals(R.drawable.ic_word_add_s, shadowOf(dict().requireView().findViewById(R.id.tv_note_img).getBackground()).getCreatedFromResId());
        click(R.id.ll_note);
        assertEquals(0, App.getInstance().getDaoSession().getUserNoteDao().loadAll().size());
        click(R.id.ll_note);

        click(R.id.ll_tip);
        // The tip opens as a child of DictDialog.
        assertTrue(ArticleScreen.dialog(screen.activity, "DictDialog").getChildFragmentManager().findFragmentByTag("DictTipDialog") != null);

        click(R.id.close);
        // Closing removes the dialog, resumes playback and keeps the note for "bed".
        assertNull(dict());
        assertTrue(screen.showsPlaying());
        assertEquals("bed", App.getInstance().getDaoSession().getUserNoteDao().loadAll().get(0).getWord());

        // The selection takes letters only: "o'clock" gives "clock", which has no entry.
        screen.longPress(0, "clock");
        assertFalse(screen.showsPlaying());
        assertEquals("clock", text(R.id.tv_word));
        // A word without an entry shows the default panel and hides both the explanation and the
        // note row.
        assertTrue(shown(R.id.ll_default));
        assertFalse(shown(R.id.ll_explain));
        assertFalse(shown(R.id.ll_note));
    }

    @Test
    public void lyricWordFormsReachTheirEntries() {
        // Built directly on the application context; no screen or stub server is opened in this
        // test.
        DictionaryDatabase db = new DictionaryDatabase(App.getInstance());
        assertEquals("make", db.getWordExplain("makes").getWord());       // -es, the e kept
        assertEquals("tomato", db.getWordExplain("tomatoes").getWord());  // -es dropped
        assertEquals("cook", db.getWordExplain("cooking").getWord());     // -ing, no e
        assertEquals("answer", db.getWordExplain("answered").getWord());  // -ed, no e
        assertEquals("apple", db.getWordExplain("Apples").getWord());     // capital, then -s
    }
}
