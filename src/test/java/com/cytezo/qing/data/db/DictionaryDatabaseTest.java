/*
 * Queries DictionaryDatabase, built on the app instance, for single words and checks which
 * headword comes back. The cases show inflected forms resolving to their base form. Input is tried
 * as typed, then trimmed and lowered, and contractions lose the part after the apostrophe. An
 * unknown word gives null.
 */
package com.cytezo.qing.data.db;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.db.dictionary.DictionaryDatabase;
import com.cytezo.qing.data.db.dictionary.WordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

    private final DictionaryDatabase db = new DictionaryDatabase(App.getInstance());

    /**
     * Reduces a lookup to its headword, or null when nothing matched, so the tests compare only
     * which entry was chosen.
     */
    private String found(String input) {
        WordEntity entity = db.getWordExplain(input);
        return entity == null ? null : entity.getWord();
    }

    @Test
    public void directHitHasItsExplanation() {
        WordEntity entity = db.getWordExplain("study");
        assertEquals("study", entity.getWord());
        // The direct hit carries its translation text as well, not just the headword.
        assertTrue(entity.getTrans().contains("学习"));
    }

    @Test
    public void inflectedFormsFallBackToTheBaseForm() {
        assertEquals("study", found("studies"));
        assertEquals("study", found("studied"));
        assertEquals("run", found("running"));
        assertEquals("watch", found("watches"));
        assertEquals("stop", found("stopped"));
        assertEquals("big", found("biggest"));
    }

    @Test
    public void capitalsAndContractionsAreTrimmedLoweredOrStripped() {
        assertEquals("I", found("I")); // tried as typed before lowering
        // Surrounding spaces and the capital letter are both removed before " Study " can match
        // "study".
        assertEquals("study", found(" Study "));
        // The part after the apostrophe is dropped and the rest lowered, so "It's" resolves to
        // "it".
        assertEquals("it", found("It's"));
        assertEquals("they", found("they're"));
    }

    @Test
    public void unknownWordGivesNull() {
        assertNull(db.getWordExplain("xyzzy"));
    }
}
