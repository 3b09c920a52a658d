/*
 * Checks under Robolectric how a reported event reaches the /adtrack path of a local ReportServer,
 * and what stays in the report database afterwards. setUp publishes the server's url as the
 * app.server system property before XHReportSdk.initialize. It then drains the start-up events, so
 * the later empty-database check sees only the test's own events. Each test calls flush after
 * reportEvent so the dispatcher's queued work runs before asserting.
 */
package app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xhroi.report.sdk.ReportCore;
import com.xhroi.report.sdk.XHReportSdk;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ReportServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportFlushTest {
    private ReportServer server;
    private ReportDatabase db;

    @Before
    public void setUp() throws Exception {
        server = new ReportServer();
        System.setProperty("app.server", server.url());
        SdkConfig config = new SdkConfig();
        config.token = "tk1";
        XHReportSdk.initialize(RuntimeEnvironment.getApplication(), config);
        db = ReportDatabase.getInstance(ReportCore.app);
        flush(); // the start-up events go out first
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.server");
    }

    /** Runs the report thread, then waits for the upload's answer to reach the main thread. */
    private void flush() throws Exception {
        shadowOf(ReportDispatcher.handler.getLooper()).idle();
        // At most 100 rounds of 50 ms, about 5 s, ending early once ReportDispatcher.flushing is
        // false. A timeout returns quietly and leaves the assertions to catch it.
        for (int i = 0; i < 100 && ReportDispatcher.flushing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The upload that carried the event. */
    private ReportServer.Request upload(String key) {
        for (ReportServer.Request request : server.requests) {
            // Matches the serialized text "key":"name" with no space after the colon. Returns null
            // when no upload carried the key.
            if (request.path.equals("/adtrack") && request.body.contains("\"key\":\"" + key + "\"")) return request;
        }
        return null;
    }

    @Test
    public void queuedEventsAreUploadedAndThenDeleted() throws Exception {
        ReportCore.reportEvent("pay_click", Collections.singletonMap("sku", "s1"), true);
        flush();
        ReportServer.Request request = upload("pay_click");
        assertTrue(request.query.contains("tk=tk1"));
        JSONArray events = new JSONArray(request.body);
        JSONObject click = null;
        for (int i = 0; i < events.length(); i++) {
            if ("pay_click".equals(events.getJSONObject(i).getString("key"))) click = events.getJSONObject(i);
        }
        assertEquals("s1", click.getJSONObject("ext").getString("sku"));
        assertTrue(ReportPrefs.hasEventHappened("pay_click"));
        assertEquals(0, db.queryEvents("report_event", "20").size());
    }

    @Test
    public void failedUploadKeepsTheEvents() throws Exception {
        // The upload is still recorded when answered with 500, so the test can tell a rejected
        // upload from one never sent.
        server.status.put("/adtrack", 500);
        ReportCore.reportEvent("pay_show", null, true);
        flush();
        assertTrue(upload("pay_show") != null);
        boolean kept = false;
        // Looks for the key rather than counting rows, so other rows in report_event don't affect
        // the result.
        for (BehaviorEvent event : db.queryEvents("report_event", "20")) kept |= event.key.equals("pay_show");
        assertTrue(kept);
    }
}
