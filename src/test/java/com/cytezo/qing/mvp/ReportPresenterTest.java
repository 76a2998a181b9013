/*
 * Checks that a report reaches the server with its four fields, and that a rejected report shows
 * the server's message through the View's error while nothing is stored. setUp calls
 * TestEnv.server() before each test, and the tests call it again to read the reports it received.
 */
package com.cytezo.qing.mvp;

import com.cytezo.qing.TestEnv;
import com.cytezo.qing.mvp.report.ReportContract;
import com.cytezo.qing.mvp.report.ReportPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportPresenterTest {

    static class View extends TestEnv.View implements ReportContract.View {
        int reported;

        @Override
        public void onReport() {
            reported++;
        }
    }

    private final View view = new View();
    private final ReportPresenter presenter = new ReportPresenter();

    @Before
    public void setUp() {
        TestEnv.server();
        presenter.attachView(view);
    }

    @Test
    public void postsTheReport() {
        // The nanoTime suffix makes the description unique, so the newest report can be matched
        // even when earlier runs left reports on the same server.
        String description = "wrong lyric " + System.nanoTime();
        presenter.report("a03", "字幕错误", description, "me@example.com");
        TestEnv.await(() -> view.reported == 1);
        List<StubServer.Report> reports = TestEnv.server().getReports();
        // The newest report is the last one in the list.
        StubServer.Report report = reports.get(reports.size() - 1);
        assertEquals("a03/字幕错误/" + description + "/me@example.com",
                report.article_id + "/" + report.title + "/" + report.description + "/" + report.contact);
    }

    @Test
    public void missingFieldGivesTheServerMessage() {
        int before = TestEnv.server().getReports().size();
        // An empty description with a null contact is rejected, and the server's message names the
        // required fields.
        presenter.report("a03", "字幕错误", "", null);
        TestEnv.await(() -> view.error != null);
        assertEquals("missing parameter article_id, title or description", view.error.getMessage());
        assertEquals(0, view.reported);
        // The report count is unchanged, so the rejected report was not stored.
        assertEquals(before, TestEnv.server().getReports().size());
    }
}
