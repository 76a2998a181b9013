/*
 * Drives the practise screen of article a01 through the Playing harness. The harness opens the
 * screen from the article screen, feeds the player service by hand and lets time pass in steps.
 * Tests pick the mode, count, wait or level by setting PlayerConstant values before open, or
 * change them through the mode and settings dialogs. They then check the pager page, the countdown
 * labels, the select page's blanks and options, the edit page's typed blanks, and the events and
 * clips that Playing records. After each test, playing.close() tears down every opened screen in
 * reverse order.
 */
package com.cytezo.qing.ui.practise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytezo.qing.R;
import com.cytezo.qing.data.event.PractiseAnswerEvent;
import com.cytezo.qing.data.event.PractiseSentenceEndEvent;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.article.practise.PractiseActivity;
import com.cytezo.qing.ui.article.practise.PractiseEditFragment;
import com.cytezo.qing.ui.article.practise.PractiseModeDialog;
import com.cytezo.qing.ui.article.practise.PractisePureFragment;
import com.cytezo.qing.ui.article.practise.PractiseSelectFragment;
import com.cytezo.qing.ui.article.practise.PractiseSettingDialog;
import com.cytezo.qing.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practise on article a01 ("I wake up at seven every morning." is its first sentence, 0.5-3.54 s). */
@RunWith(RobolectricTestRunner.class)
public class PractiseTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own harness with empty event
     * and player lists.
     */
    private final Playing playing = new Playing();
    private PractiseActivity screen;

    @After
    public void tearDown() {
        playing.close();
    }

    /**
     * Returns the first fragment of the given type in the activity's manager; if there is none, it
     * fails with an AssertionError naming the type.
     */
    private <T extends Fragment> Fragment fragment(Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private <T extends Fragment> View page(Class<T> type) {
        return fragment(type).requireView();
    }

    /** The gallery's card at this position, bound as the gallery binds it when swiped there. */
    @SuppressWarnings("unchecked")
    private View card(RecyclerView cards, int position) {
        // The cast is unchecked because getAdapter() returns Adapter<?>. A fresh holder is created
        // and bound off-screen, so its click listeners are the ones the bind sets, without the
        // gallery needing a layout.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cards.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(cards, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void modeDialogSwitchesThePageAndSettingsChangeTheCountdown() throws Exception {
        screen = playing.open(PractiseActivity.class);
        ViewPager pager = screen.findViewById(R.id.vp);
        // The pager opens on page 0, the select page.
        assertEquals(0, pager.getCurrentItem());

        screen.findViewById(R.id.rl_mode).performClick();
        playing.pass(100);
        PractiseModeDialog modes = (PractiseModeDialog) screen.getSupportFragmentManager().findFragmentByTag("PractiseModeDialog");
        RecyclerView cards = modes.requireView().findViewById(R.id.recycler);
        // Cards: edit, select (current), pure.
        assertEquals("当前模式", text(card(cards, 1), R.id.tv_select));
        // Card order differs from page order: the pure card (2) moves the pager to page 2 and the
        // edit card (0) moves it to page 1, so the pager holds select, edit, pure.
        card(cards, 2).findViewById(R.id.card).performClick();
        playing.pass(100);
        assertEquals(2, pager.getCurrentItem());
        card(cards, 0).findViewById(R.id.card).performClick();
        playing.pass(100);
        assertEquals(1, pager.getCurrentItem());

        // Settings: two plays, a one-second wait.
        screen.findViewById(R.id.rl_setting).performClick();
        playing.pass(100);
        View sheet = ((PractiseSettingDialog) screen.getSupportFragmentManager().findFragmentByTag("PractiseSettingDialog")).requireView();
        RecyclerView counts = sheet.findViewById(R.id.recycler_count);
        RecyclerView times = sheet.findViewById(R.id.recycler_time);
        // The second count item sets two plays and the first time item sets a one-second wait, as
        // the labels then show.
        counts.getChildAt(1).findViewById(R.id.rl_content).performClick();
        times.getChildAt(0).findViewById(R.id.rl_content).performClick();
        playing.pass(100);
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_setting_count));
        assertEquals("1秒", text(screen.getWindow().getDecorView(), R.id.tv_setting_time));

        // The sentence plays to its end, waits a second, plays again (count 2), then stays paused.
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 1);
        assertFalse(playing.playing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_delay_count).getVisibility());
        assertEquals("1s", text(screen.getWindow().getDecorView(), R.id.tv_delay_count));
        // Once the one-second wait has passed, the sentence plays again and the play counter reads
        // 2.
        playing.pass(1000);
        assertTrue(playing.playing());
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_play_count));
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 2);
        // After the second end the count of 2 is reached, so no wait label is shown, and 2 s later
        // the player is still stopped.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_delay_count).getVisibility());
        playing.pass(2000);
        assertFalse(playing.playing());
    }

    @Test
    public void anUnlimitedCountKeepsReplaying() throws Exception {
        // A count of 0 is shown with the unlimited label; with a one-second wait set before open,
        // a third play is running after two ends.
        PlayerConstant.setPractiseCount(0);
        PlayerConstant.setPractiseTime(1f);
        screen = playing.open(PractiseActivity.class);
        assertEquals("无限", text(screen.getWindow().getDecorView(), R.id.tv_setting_count));
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 2);
        playing.pass(1000);
        assertTrue(playing.playing());
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.tv_play_count));
    }

    @Test
    public void swipingMovesBetweenSentencesOnEveryPage() throws Exception {
        // Choosing the pure mode before open makes the screen start on the pure page.
        PlayerConstant.setPractiseMode(PlayerConstant.MODE_PRACTISE_PURE);
        screen = playing.open(PractiseActivity.class);
        View pure = page(PractisePureFragment.class);
        assertEquals("I wake up at seven every morning.", text(pure, R.id.tv_origin));
        assertEquals("我每天早上七点起床。", text(pure, R.id.tv_translate));
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_num));
        // The counters read sentence 1 of 4.
        assertEquals("4", text(screen.getWindow().getDecorView(), R.id.tv_count));

        // A swipe 200 px to the left moves to the next sentence and keeps it playing; a swipe 200
        // px to the right moves back.
        Playing.swipe(pure.findViewById(R.id.ll_content), -200);
        playing.run();
        assertEquals("First, I open the window and look outside.", text(pure, R.id.tv_origin));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_num));
        assertTrue(playing.playing());
        Playing.swipe(pure.findViewById(R.id.ll_content), 200);
        playing.run();
        assertEquals("I wake up at seven every morning.", text(pure, R.id.tv_origin));
        // Before any swipe each page already shows the sentence.
        assertEquals("我每天早上七点起床。", text(page(PractiseSelectFragment.class), R.id.tv_translate));
        assertEquals("我每天早上七点起床。", text(page(PractiseEditFragment.class), R.id.tv_translate));
    }

    /** Blanks (in sentence order) and options of the select page. */
    private List<View> blanks(View select) {
        // Blanks are the children of flex_main that hold an rl_back view; tokens without one, such
        // as the full stop, are left out, and the list keeps sentence order.
        ViewGroup main = select.findViewById(R.id.flex_main);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i).findViewById(R.id.rl_back) != null) {
                list.add(main.getChildAt(i));
            }
        }
        return list;
    }

    /**
     * Only visible options match, so a word already placed is not found again until it returns; a
     * missing word fails with an AssertionError naming it.
     */
    private View option(View select, String word) {
        ViewGroup options = select.findViewById(R.id.flex);
        for (int i = 0; i < options.getChildCount(); i++) {
            View op = options.getChildAt(i);
            if (op.getVisibility() == View.VISIBLE && word.equals(text(op, R.id.tv_content))) {
                return op;
            }
        }
        throw new AssertionError(word);
    }

    /**
     * The drawable resource the blank's background was made from, which tells a right answer from
     * a wrong one.
     */
    private int background(View blank) {
        return shadowOf(blank.findViewById(R.id.rl_back).getBackground()).getCreatedFromResId();
    }

    @Test
    public void selectingTheRightWordsMarksThemRightPlaysTheSoundAndReplays() throws Exception {
        // Level 1 blanks every word, so the seven words give seven blanks and seven options.
        PlayerConstant.setPractiseLevel(1f);
        screen = playing.open(PractiseActivity.class);
        View select = page(PractiseSelectFragment.class);
        String[] words = {"I", "wake", "up", "at", "seven", "every", "morning"};
        assertEquals(words.length, blanks(select).size());
        assertEquals(words.length, ((ViewGroup) select.findViewById(R.id.flex)).getChildCount());
        for (String word : words) {
            option(select, word).performClick();
            // Passing 400 ms after each tap lets the placement finish before the next tap.
            playing.pass(400);
        }
        for (View blank : blanks(select)) {
            assertEquals(R.drawable.shape_practise_select_right, background(blank));
        }
        // Filling the last blank gives exactly one answer event and plays the right clip.
        assertEquals(1, playing.count(PractiseAnswerEvent.class));
        assertTrue(playing.played(R.raw.right));
        // Auto replay: the sentence plays again a second after the answer.
        playing.pass(1100);
        assertTrue(playing.playing());
    }

    @Test
    public void aWrongWordIsMarkedWrongAndItsOptionComesBack() throws Exception {
        PlayerConstant.setPractiseLevel(1f);
        screen = playing.open(PractiseActivity.class);
        View select = page(PractiseSelectFragment.class);
        // Swapping the first two words marks both blanks wrong, while the third, "up", is still
        // right.
        String[] words = {"wake", "I", "up", "at", "seven", "every", "morning"};
        for (String word : words) {
            option(select, word).performClick();
            playing.pass(400);
        }
        List<View> blanks = blanks(select);
        assertEquals(R.drawable.shape_practise_select_wrong, background(blanks.get(0)));
        assertEquals(R.drawable.shape_practise_select_wrong, background(blanks.get(1)));
        assertEquals(R.drawable.shape_practise_select_right, background(blanks.get(2)));
        assertEquals(1, playing.count(PractiseAnswerEvent.class));
        // Only the error clip is played; the right clip is not.
        assertTrue(playing.played(R.raw.error));
        assertFalse(playing.played(R.raw.right));

        // After the shake both words go back to the options and can be placed again, now rightly.
        playing.pass(1800);
        assertEquals(View.VISIBLE, blanks.get(0).findViewById(R.id.tv_line).getVisibility());
        option(select, "I").performClick();
        playing.pass(400);
        option(select, "wake").performClick();
        playing.pass(400);
        assertEquals(R.drawable.shape_practise_select_right, background(blanks.get(0)));
        assertEquals(2, playing.count(PractiseAnswerEvent.class));
    }

    @Test
    public void theSelectPageAnswersAgainAfterItsViewIsMadeAnew() throws Exception {
        PlayerConstant.setPractiseLevel(1f);
        screen = playing.open(PractiseActivity.class);
        // A pager takes a page's view down and makes it again while the page lives on.
        Fragment select = fragment(PractiseSelectFragment.class);
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once, while the fragment itself stays.
        screen.getSupportFragmentManager().beginTransaction().detach(select).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(select).commitNow();
        playing.run();
        // With the new view, a swipe still moves to sentence two, and a tap on its first word
        // still fills the first blank.
        Playing.swipe(select.requireView().findViewById(R.id.ll_content), -200);
        playing.run();
        option(select.requireView(), "First").performClick();
        playing.pass(400);
        assertEquals("First", text(blanks(select.requireView()).get(0), R.id.tv_content));
    }

    @Test
    public void aSecondQuickTapOnTheModeOrSettingsButtonKeepsTheOneSheet() throws Exception {
        screen = playing.open(PractiseActivity.class);
        // Two taps 100 ms apart leave the one mode dialog added.
        screen.findViewById(R.id.rl_mode).performClick();
        playing.pass(100);
        screen.findViewById(R.id.rl_mode).performClick();
        playing.pass(100);
        PractiseModeDialog modes = (PractiseModeDialog) screen.getSupportFragmentManager().findFragmentByTag("PractiseModeDialog");
        assertTrue(modes.isAdded());
        // The mode dialog is dismissed before settings() is called twice, and the second call must
        // also leave one added settings sheet.
        modes.dismiss();
        playing.run();
        settings();
        settings();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("PractiseSettingDialog").isAdded());
    }

    @Test
    public void typedWordsAreColouredRightOrWrongAndTheTipFillsTheBlank() throws Exception {
        PlayerConstant.setPractiseLevel(1f);
        PlayerConstant.setPractiseMode(PlayerConstant.MODE_PRACTISE_EDIT);
        screen = playing.open(PractiseActivity.class);
        View edit = page(PractiseEditFragment.class);
        ViewGroup main = edit.findViewById(R.id.flex_main);
        // Level 1 in edit mode makes every word a typed blank, and the first blank has focus when
        // the page opens.
        EditText first = main.getChildAt(0).findViewById(R.id.edit);
        TextView shown = main.getChildAt(0).findViewById(R.id.tv_content);
        int right = screen.getColor(R.color.textRight);
        int wrong = screen.getColor(R.color.textWrong);
        assertTrue(first.isFocused());
        first.setText("x");
        assertEquals(wrong, shown.getCurrentTextColor());
        first.setText("i");
        assertEquals(right, shown.getCurrentTextColor());

        // The tip writes the answer into the focused blank and moves on to the next.
        EditText second = main.getChildAt(1).findViewById(R.id.edit);
        second.requestFocus();
        second.setText("wak");
        // With wak typed, the tip writes the full word wake, colours it right and moves focus to
        // the third blank.
        edit.findViewById(R.id.tip).performClick();
        assertEquals("wake", second.getText().toString());
        assertEquals(right, ((TextView) main.getChildAt(1).findViewById(R.id.tv_content)).getCurrentTextColor());
        assertTrue(((EditText) main.getChildAt(2).findViewById(R.id.edit)).isFocused());
    }

    /** Opens the settings sheet from the screen's bar. */
    private View settings() {
        // Each call taps the bar button, lets 100 ms pass and returns the sheet's view, found by
        // its tag.
        screen.findViewById(R.id.rl_setting).performClick();
        playing.pass(100);
        return ((PractiseSettingDialog) screen.getSupportFragmentManager().findFragmentByTag("PractiseSettingDialog")).requireView();
    }

    /**
     * Counts the tokens of the edit page that hold a typed field.
     */
    private int edits(View edit) {
        ViewGroup main = edit.findViewById(R.id.flex_main);
        int n = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            n += main.getChildAt(i).findViewById(R.id.edit) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theLevelSetsHowManyWordsTheSelectAndEditPagesBlank() throws Exception {
        screen = playing.open(PractiseActivity.class);
        View select = page(PractiseSelectFragment.class);
        View edit = page(PractiseEditFragment.class);
        RecyclerView levels = settings().findViewById(R.id.recycler_level);
        View decor = screen.getWindow().getDecorView();

        // 100%: all eight tokens are drawn; the seven words become blanks, the full stop stays.
        levels.getChildAt(5).findViewById(R.id.rl_content).performClick();
        playing.pass(100);
        assertEquals("100%", text(decor, R.id.tv_setting_level));
        assertEquals(7, blanks(select).size());
        assertEquals(7, ((ViewGroup) select.findViewById(R.id.flex)).getChildCount());
        // The edit page blanks the same seven words.
        assertEquals(7, edits(edit));

        // 10%: 8 x 0.1 truncates to 0, raised to one drawn token (none is blanked if it is the stop).
        levels.getChildAt(0).findViewById(R.id.rl_content).performClick();
        playing.pass(100);
        assertEquals("10%", text(decor, R.id.tv_setting_level));
        int blanks = blanks(select).size();
        // There is at most one blank, and the select page offers exactly one option for each
        // blank.
        assertTrue(blanks <= 1);
        assertEquals(blanks, ((ViewGroup) select.findViewById(R.id.flex)).getChildCount());
        assertTrue(edits(edit) <= 1);
    }

    @Test
    public void withSoundAndAutoReplayOffAnAnswerIsSilentAndTheSentenceWaits() throws Exception {
        PlayerConstant.setPractiseLevel(1f);
        screen = playing.open(PractiseActivity.class);
        View select = page(PractiseSelectFragment.class);
        // The auto-replay row is shown while replay is on.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_setting_auto_replay).getVisibility());
        View sheet = settings();
        ((SwitchButton) sheet.findViewById(R.id.bt_audio)).setChecked(false);
        ((SwitchButton) sheet.findViewById(R.id.bt_replay)).setChecked(false);
        // Closing the sheet applies both switches, and the auto-replay row then hides.
        sheet.findViewById(R.id.close).performClick();
        playing.pass(100);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_setting_auto_replay).getVisibility());

        // The sentence plays once (count 1) and pauses; then the learner answers it rightly.
        playing.until(() -> playing.count(PractiseSentenceEndEvent.class) == 1);
        for (String word : new String[]{"I", "wake", "up", "at", "seven", "every", "morning"}) {
            option(select, word).performClick();
            playing.pass(400);
        }
        for (View blank : blanks(select)) {
            assertEquals(R.drawable.shape_practise_select_right, background(blank));
        }
        // There is still one answer event and a right marking, but with sound off the right clip
        // is not played.
        assertEquals(1, playing.count(PractiseAnswerEvent.class));
        assertFalse(playing.played(R.raw.right));
        // No replay: the sentence stays paused.
        playing.pass(2000);
        // 2 s after the answer the player is still stopped, so no replay has started.
        assertFalse(playing.playing());
    }
}
