/*
 * Exercises JsCommandDispatcher.executeJsEntry, which takes a page's JSON string and returns a
 * JSON string whose "flag" gives the outcome. The first test registers a command class and listens
 * on V6RxBus for the load event it posts, checking that the webViewId from the entry's "extra"
 * reaches it. The second test feeds four entries that must be refused and checks the flag for
 * each.
 */
package cn.v6.garnetro.jscommand;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.event.JsWebLoadSuccessEvent;
import cn.v6.garnetro.jscommand.command.TheWebIsNotDeadCommand;
import com.common.bus.V6RxBus;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class JsCommandDispatcherTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageCallReachesItsCommandWithTheWebViewExtra() throws Exception {
        // Registering the class makes the method name "theWebIsNotDead" resolvable by the
        // dispatcher.
        JsCommandManager.getInstance().registerCommand(TheWebIsNotDeadCommand.class);
        List<String> loaded = new ArrayList<>();
        // Subscribed before the call, so an event posted while executeJsEntry runs is caught; the
        // list should end up holding only "77".
        Disposable d = V6RxBus.INSTANCE.toObservable("test", JsWebLoadSuccessEvent.class)
                .subscribe(e -> loaded.add(e.getWebViewId()));

        String result = JsCommandDispatcher.getInstance().executeJsEntry(context,
                "{\"method\":\"theWebIsNotDead\",\"param\":\"x\",\"extra\":{\"webViewId\":\"77\",\"webViewType\":\"normal\"}}");

        // Disposed before the assertions so the subscription does not outlive the test.
        d.dispose();
        assertEquals("0", new JSONObject(result).getString("flag"));
        assertEquals(java.util.Collections.singletonList("77"), loaded);
    }

    @Test
    public void entryThatNamesNoRegisteredCommandOrIsNoJsonIsRefused() throws Exception {
        JsCommandDispatcher dispatcher = JsCommandDispatcher.getInstance();
        // An unknown method name and an object with no "method" at all both give FLAG_NOT_FOUND; a
        // JSON array gives FLAG_JSON_ERROR; an empty string gives FLAG_EMPTY_PARAM.
        assertEquals(JsCommandResultGenerator.FLAG_NOT_FOUND,
                new JSONObject(dispatcher.executeJsEntry(context, "{\"method\":\"noSuchCommand\"}")).getString("flag"));
        assertEquals(JsCommandResultGenerator.FLAG_NOT_FOUND,
                new JSONObject(dispatcher.executeJsEntry(context, "{\"param\":{}}")).getString("flag"));
        assertEquals(JsCommandResultGenerator.FLAG_JSON_ERROR,
                new JSONObject(dispatcher.executeJsEntry(context, "[1,2]")).getString("flag"));
        assertEquals(JsCommandResultGenerator.FLAG_EMPTY_PARAM,
                new JSONObject(dispatcher.executeJsEntry(context, "")).getString("flag"));
    }
}
