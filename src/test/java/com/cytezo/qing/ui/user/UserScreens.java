/*
 * Helpers shared by the user-screen tests. start() builds activities through Robolectric and
 * records their controllers in OPEN. tap() clicks a view, runs the main looper and destroys
 * activities that finished, and closeAll() in each test's tearDown destroys the rest. The row
 * helpers lay a RecyclerView out on a 1080 by 30000 pixel area and read its children. program,
 * article and fm load items through the app's models and save them to the cache before a screen
 * reads them.
 */
package com.cytezo.qing.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Program;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.fm.FmModel;
import com.cytezo.qing.mvp.program.ProgramModel;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.home.HomeUserFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opening screens from the user tab, tapping, reading rows and toasts; data from the stand-in server. */
public final class UserScreens {

    /**
     * Controllers of every activity start() created since the last closeAll, oldest first.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Shows an activity; closeAll destroys it, so that it leaves the EventBus before the next test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() moves the activity through create, start and resume, so it is visible before the
        // looper runs.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        idle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void closeAll() {
        close(true);
        OPEN.clear();
    }

    private static void close(boolean all) {
        // Walks from newest to oldest, so later screens go down before the ones that started them.
        // The isDestroyed check keeps an activity from being destroyed twice across calls.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            Activity activity = OPEN.get(i).get();
            if ((all || activity.isFinishing()) && !activity.isDestroyed()) {
                OPEN.get(i).pause().stop().destroy();
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; then the looper runs (ButterKnife takes the next tap after a post) and finished screens close. */
    public static void tap(View view) {
        view.performClick();
        idle();
        // Only finishing activities are destroyed here; the second idle runs whatever their
        // destruction posted.
        close(false);
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static HomeUserFragment userTab() {
        return fragment(start(HomeActivity.class), HomeUserFragment.class);
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static String startedClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing has been started since the last check, so an assertEquals
        // against a class name fails instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        // Only fragments added directly to the activity's support manager are searched, not child
        // fragments, and the first instance of the type is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Rows laid out on a tall screen, so that all show. */
    public static List<View> rows(View root) {
        return rows((RecyclerView) root.findViewById(R.id.recycler));
    }

    public static List<View> rows(RecyclerView recycler) {
        // An exact 30000 pixel height lets the RecyclerView attach a view for every row up to that
        // height, so lists longer than a real screen are read whole. Rows past that height would
        // not appear.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    public static List<String> texts(View root, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(root)) {
            TextView tv = row.findViewById(textId);
            // Rows without the view, and views that are GONE or INVISIBLE, are skipped, so the
            // result holds only what the user sees.
            if (tv != null && tv.getVisibility() == View.VISIBLE) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    public static View row(View root, String title) {
        return row(root, R.id.tv_title, title);
    }

    public static View row(View root, int textId, String text) {
        for (View row : rows(root)) {
            TextView tv = row.findViewById(textId);
            // contentEquals compares the characters of the shown text, which may be a styled
            // CharSequence rather than a String.
            if (tv != null && text.contentEquals(tv.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static View dialog(FragmentManager fm, String tag) {
        // Looks the dialog up by the tag it was shown with, so it must already be showing.
        return fm.findFragmentByTag(tag).requireView();
    }

    public static String lastToast() {
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Reads the newest toast's view as a TextView, or returns null when no toast has been
        // shown.
        return toasts.isEmpty() ? null : ((TextView) toasts.get(toasts.size() - 1).getView()).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Items as the server sends them, cached as browsing caches them. */
    public static Program program(String id) {
        // blockingFirst waits on the test thread for the model's first response; saveCache then
        // stores the program where screens read cached programs.
        Program program = new ProgramModel().load(id).blockingFirst().getData();
        new ProgramModel().saveCache(program);
        return program;
    }

    public static Article article(String id) {
        Article article = new ArticleModel().load(id).blockingFirst().getData();
        new ArticleModel().saveCache(article);
        // Returns the article as read back from the cache, not the loaded copy.
        return new ArticleModel().loadCache(id);
    }

    public static Fm fm(String id) {
        // Long.MAX_VALUE asks for the first page, and each later request passes the order_no of
        // the last fm seen. For example, if a page ends with order_no 40 and holds no match, the
        // next call is loadList(40). An empty page ends the search with an AssertionError.
        long orderNo = Long.MAX_VALUE;
        while (true) {
            List<Fm> page = new FmModel().loadList(orderNo).blockingFirst().getData();
            if (page.isEmpty()) {
                throw new AssertionError("no fm " + id);
            }
            for (Fm fm : page) {
                if (fm.getId().equals(id)) {
                    new FmModel().saveCache(fm);
                    return fm;
                }
                orderNo = fm.getOrder_no();
            }
        }
    }
}
