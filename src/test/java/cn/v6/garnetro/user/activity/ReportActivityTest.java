/*
 * Drives the report page end to end against a started Backend: a fresh user is seeded and logged
 * in, a plain activity calls IntentUtils.openReportActivity for target uid 10002, and
 * MeTestSupport.open takes the started ReportActivity. An empty reason must only toast and leave
 * the page open, while a filled reason must write a user_reports row and then finish the page.
 */
package cn.v6.garnetro.user.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * 举报 from a chat: a report without a reason is not sent; one with its reason reaches the server and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void aReportWithItsReasonReachesTheServer() {
        Backend backend = Backend.start();
        // User 19325 and its matching session row belong to this test alone, so the report row
        // later found by that uid can only come from this submission.
        backend.state.insert("users", "uid", "19325", "rid", "29325", "alias", "举报的人", "password", "p", "coin6", "0", "wealth", "0");
        backend.state.insert("sessions", "encpass", "seed-token-19325", "uid", "19325");
        MeTestSupport.login("19325", "29325");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openReportActivity(chat, "10002");
        ReportActivity report = MeTestSupport.open(chat);

        report.findViewById(R.id.tv_report_submit).performClick();
        assertEquals("请写下举报的原因", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        report.contentEdit.setText("发广告");
        report.findViewById(R.id.tv_report_submit).performClick();
        // The post is asynchronous, so await polls the table until the row exists instead of
        // reading it straight after the click.
        Map<String, Object> row = await(() -> backend.state.find("user_reports", "uid", "19325"));
        assertEquals("10002", row.get("tuid"));
        assertEquals("发广告", row.get("content"));
        await(report::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("举报成功"));
    }
}
