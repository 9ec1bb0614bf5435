/*
 * Checks that a rating text containing '&' and '#' is stored on the order exactly as typed. An
 * order between sids 30001 and 30002 is first inserted straight into the backend. The comment
 * engine then sends the rating as the customer. Finally the order row is polled until its comment
 * appears.
 */
package cn.v6.voicechat.engine;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddProfileCommentEngineTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** A rating text with an ampersand and a hash sign reaches the order whole. */
    @Test
    public void commentTextArrivesWhole() {
        // The order row is built directly with a fresh id, status "7" and price 200, so the rating
        // has an order to attach to.
        Map<String, Object> order = backend.state.insert("voice_orders", "oid", backend.state.newId(), "sid", "30001",
                "tsid", "30002", "skill", "502", "btm", "1900000000", "hours", "1", "price", "200", "status", "7", "tm", "1");
        try {
            login("10001");
            // The callbacks are left empty, because the result is read from the backend's row
            // rather than from the engine.
            new AddProfileCommentEngine(new CallBack<String>() {
                public void handleInfo(String s) { }
                public void handleErrorInfo(String errCode, String errMsg) { }
                public void error(int errMsgId) { }
            }).addComment("seed-token-10001", "10001", "30002",
                    String.valueOf(order.get("oid")), "1", "5", "好听 & 准时 #1");
            // The comment is stored as a map on the order row; its content field must hold all of
            // "好听 & 准时 #1".
            assertEquals("好听 & 准时 #1", ((Map<?, ?>) await(() -> order.get("comment"))).get("content"));
        } finally {
            // Removes the inserted row even if the assertion failed.
            backend.state.table("voice_orders").remove(order); // the other tests count this pair's orders
        }
    }
}
