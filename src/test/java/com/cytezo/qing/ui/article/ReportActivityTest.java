/*
 * Checks the report screen for an article opened with an Article extra that carries only the id
 * a07. The screen refuses to send until a reason and a description are given, then posts one
 * report to the stub server and finishes. commit() taps the send button and idles the looper, and
 * each refusal is read from the latest toast.
 */
package com.cytezo.qing.ui.article;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.ui.article.report.ReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private ActivityController<ReportActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void commit(ReportActivity report) {
        report.findViewById(R.id.tv_commit).performClick();
        // Idling lets the click's handling finish before the toast or the server is checked.
        ArticleScreen.idle();
    }

    @Test
    public void reasonDescriptionAndContactReachTheServerAndEmptyFieldsAreRefused() {
        StubServer server = TestEnv.server();
        // The report count before the test is kept, so the check for exactly one new report holds
        // whatever the shared stub server already contains.
        int before = server.getReports().size();
        Article article = new Article();
        article.setId("a07");
        Intent intent = new Intent(App.getInstance(), ReportActivity.class).putExtra("INTENT_KEY_ARTICLE", article);
        controller = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        ReportActivity report = controller.get();

        commit(report);
        // With no reason chosen, the last toast asks for a type.
        assertEquals("请选择类型", ArticleScreen.toasts().get(ArticleScreen.toasts().size() - 1));
        RecyclerView reasons = report.findViewById(R.id.recycler);
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The list is laid out at 1080x1920 so its view holders exist for the click below.
        reasons.layout(0, 0, 1080, 1920);
        assertEquals(7, reasons.getAdapter().getItemCount());
        // Position 5 is the reason whose title the server receives, as checked at the end.
        reasons.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rl_content).performClick();
        ArticleScreen.idle();
        commit(report);
        // A reason alone is still refused, because a description is also required.
        assertEquals("请填写相关描述", ArticleScreen.toasts().get(ArticleScreen.toasts().size() - 1));

        ((EditText) report.findViewById(R.id.edit_des)).setText("The audio is someone else's.");
        ((EditText) report.findViewById(R.id.edit_contact)).setText("me@example.com");
        commit(report);
        // A successful send ends with the screen finishing.
        TestEnv.await(report::isFinishing);
        assertTrue(ArticleScreen.toasts().contains("投诉成功，请耐心等待处理结果"));
        // The newest report on the server carries the article id, the reason title, and the
        // description and contact as typed.
        StubServer.Report got = server.getReports().get(server.getReports().size() - 1);
        assertEquals(before + 1, server.getReports().size());
        assertEquals("a07", got.article_id);
        assertEquals("版权相关", got.title);
        assertEquals("The audio is someone else's.", got.description);
        assertEquals("me@example.com", got.contact);
        assertFalse(got.toString().isEmpty());
    }
}
