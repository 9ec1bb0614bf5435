/*
 * Covers the hall's IM tab opened through ARouter at /im6/home, in two cases. In the first, 10002
 * sends over a raw socket while 10001 is offline; 10001 then logs in, and the tab must hide its
 * login panel and list a conversation showing the text. In the second, the tab starts logged out,
 * the login happens while its activity is stopped, and after resume the login panel is gone and
 * frame_content holds a child fragment. findList, texts and await are public static helpers that
 * the other test classes here import.
 */
package cn.v6.im6moudle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;

import com.alibaba.android.arouter.launcher.ARouter;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The hall's IM tab (/im6/home): logged in, it connects the IM and lists the conversation of a
 * message that another user sent him through the IM server while he was away.
 */
@RunWith(RobolectricTestRunner.class)
public class IM6MsgFragmentTest {
    /**
     * Started once for the class in startBackend; the first test adds a token to its state.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout(); // first: the IM, left while logged in, reconnects 400 ms later (in the next test)
        RongYunManager.getInstance().logOutRongyun();
    }

    @Test
    public void receivedMessageShowsInTheConversationList() throws Exception {
        RongYunManager.getInstance().logOutRongyun(); // an earlier test's account switch can leave a connection under way
        // 10002 writes while 10001 is away: the server keeps the message until he comes
        backend.state.insert("im_tokens", "token", "token-10002", "uid", "10002");
        String address = System.getProperty("rongcloud.server");
        // The same exchange as a client of the IM server: connect, read its reply, send one
        // private text message to 10001, then read lines until the ack.
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out.write(new JSONObject().put("op", "connect").put("token", "token-10002") + "\n");
            out.flush();
            in.readLine();
            out.write(new JSONObject().put("op", "send").put("seq", 1).put("type", "private").put("targetId", "10001")
                    .put("objectName", "RC:TxtMsg").put("content", new JSONObject().put("content", "晚上好").toString()) + "\n");
            out.flush();
            JSONObject answer = new JSONObject(in.readLine());
            while (!"ack".equals(answer.optString("op"))) { // what was kept for him comes first
                answer = new JSONObject(in.readLine());
            }
            // An ack with code 0 is taken as the server holding the message for 10001.
            assertEquals(0, answer.getInt("code"));
        }
        // The credentials for 10001 are written only after the message is sent, so it has to
        // arrive as a kept message when the tab connects.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // ARouter resolves the path to a new fragment instance, not yet attached.
        Fragment home = (Fragment) ARouter.getInstance().build("/im6/home").navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so the next line can read it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Logged in, the tab hides its login panel.
        assertEquals(View.GONE, home.requireView().findViewById(com.example.im6moudle.R.id.login_container).getVisibility());
        // The list is created asynchronously, so findList is polled until it returns one.
        ListView list = await(() -> findList(home.requireView()));
        // the newest conversation stands first
        assertEquals(true, await(() -> list.getAdapter().getCount() > 0
                && texts(list.getAdapter().getView(0, null, list)).contains("晚上好") ? true : null));
    }

    @Test
    public void loginWhileTheTabIsCoveredShowsTheListOnReturn() {
        // Starts from a logged-out app regardless of what ran before.
        HandleErrorUtils.logout();
        Fragment home = (Fragment) ARouter.getInstance().build("/im6/home").navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Logged out, the tab shows its login panel.
        assertEquals(View.VISIBLE, home.requireView().findViewById(com.example.im6moudle.R.id.login_container).getVisibility());
        controller.pause().stop(); // the login page covers the tab, its state is saved
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // The login is announced only by this event, sent while the tab's activity is stopped.
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        controller.start().resume();
        // Runs what the resume and the login event posted to the main thread before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.requireView().findViewById(com.example.im6moudle.R.id.login_container).getVisibility());
        // After the login the tab puts its content fragment into frame_content.
        assertNotNull(home.getChildFragmentManager().findFragmentById(com.example.im6moudle.R.id.frame_content));
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first, returning the first ListView found, or null so that await keeps polling.
     */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each TextView's text is followed by "|", and the results are concatenated depth-first. A row
     * with "甲" and "晚上好" gives "甲|晚上好|"; a view that is neither a TextView nor a group gives "".
     * The separator stops neighbouring texts from running together into a false match.
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** runs the main looper until the value is there */
    public static <T> T await(Supplier<T> value) {
        // 2000 rounds with a 10 ms sleep in each wait about 20 seconds, plus the time spent
        // running the looper, before giving up.
        for (int i = 0; i < 2000; i++) {
            // Posted main-thread work runs before each check, and the sleep lets background
            // threads move on between checks.
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being silently swallowed.
                throw new AssertionError(e);
            }
        }
        // Reached only if every round produced null.
        throw new AssertionError("timed out");
    }
}
