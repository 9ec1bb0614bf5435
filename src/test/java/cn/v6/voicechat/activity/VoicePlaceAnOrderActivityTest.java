/*
 * Drives the voice order screen, the order presenter and the login against a running stub backend,
 * and checks both the screens and the backend's tables afterwards. The first test runs an order
 * from placement to finish. It first places the order through the screen as the customer. It then
 * accepts and finishes it through a presenter holding the actor's token. The static helpers are
 * imported by the other voice tests. await pumps the main looper until a supplier gives a non-null
 * value. login and loginOnScreen set up a user and wait until the voice profile for that uid is
 * loaded.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.user.MeTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.mvp.interfaces.VoiceOrderViewable;
import cn.v6.voicechat.presenter.VoiceOrderPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class VoicePlaceAnOrderActivityTest {

    /**
     * Set once per class in startBackend; the tests read and change its tables in place.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** An order placed from the order screen reaches the actor's list; the actor accepts and finishes it. */
    @Test
    public void orderReachesTheActorWhoAcceptsAndFinishesIt() throws InterruptedException {
        // The customer is sid 30001 and the actor is sid 30002; their coin values are saved here
        // so the finally block can put them back.
        Map<String, Object> customer = backend.state.find("voice_users", "sid", "30001");
        Map<String, Object> actor = backend.state.find("voice_users", "sid", "30002");
        Object customerCoins = customer.get("shengcoin");
        Object actorCoins = actor.get("shengcoin");
        // Copied into a new list so the snapshot of the actor's orders stays fixed while the test
        // adds one, which lets the new row be told apart by contains.
        List<Map<String, Object>> earlier = new ArrayList<>(backend.state.findAll("voice_orders", "tsid", "30002"));
        // Known balances make the arithmetic checkable: the customer starts at 5000 and the actor
        // at 100.
        customer.put("shengcoin", "5000");
        actor.put("shengcoin", "100");
        try {
            login("10001");
            SkillsBean sing = new SkillsBean();
            sing.setSid("501");
            sing.setName("唱歌");
            sing.setPrice("300");
            // A bare activity stands in as the launching page, so the intent that startActivity
            // builds can be picked up with getNextStartedActivity.
            ActivityController<Activity> profileController = Robolectric.buildActivity(Activity.class).setup();
            Activity profile = profileController.get();
            VoicePlaceAnOrderActivity.startActivity(profile, "30002", Collections.singletonList(sing), "主播小六");
            Intent intent = shadowOf(profile).getNextStartedActivity();
            ActivityController<VoicePlaceAnOrderActivity> controller = Robolectric.buildActivity(VoicePlaceAnOrderActivity.class, intent).setup();
            VoicePlaceAnOrderActivity screen = controller.get();
            assertEquals("唱歌", text(screen, R.id.voice_skill_name));
            // The total comes from the single skill's price of 300.
            assertEquals("合计 300 声币", text(screen, R.id.voice_total_price));

            // Reset right before the click, so that state left by earlier taps in the run does not
            // carry over into this one.
            FreshTapGuard.reset();
            screen.findViewById(R.id.vocie_order_button).performClick();
            // The new order is the first row for tsid 30002 that was not in the snapshot; await
            // keeps polling while this is still null.
            Map<String, Object> order = await(() -> backend.state.findAll("voice_orders", "tsid", "30002").stream()
                    .filter(row -> !earlier.contains(row)).findFirst().orElse(null));
            assertEquals("0", order.get("status"));
            // The ternary turns false into null, because await only stops on a non-null value.
            await(() -> screen.isFinishing() ? true : null);
            assertEquals("下单成功，等待声优接单", ShadowToast.getTextOfLatestToast());
            // 5000 minus the skill price 300 gives 4700 in the customer's voice profile.
            assertEquals("4700", VoiceUserInfoUtils.getVoiceUserBean().getShengcoin());
            // After placing the order, the screen opens a URI whose targetId query parameter is
            // the actor's sid.
            assertEquals("30002", shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("targetId"));
            controller.destroy();
            profileController.destroy();

            // the actor's list and answers, with the actor's token (the presenter is handed the login)
            Map<String, Object[]> shown = new ConcurrentHashMap<>();
            VoiceOrderPresenter presenter = new VoiceOrderPresenter();
            // A dynamic proxy records every view callback under its method name, keeping only the
            // latest arguments, so the test can await a given callback.
            presenter.setVoiceOrderViewable((VoiceOrderViewable) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{VoiceOrderViewable.class}, (proxy, method, args) -> {
                        // A call with no arguments is stored as an empty array rather than null,
                        // so await still sees that the callback happened.
                        shown.put(method.getName(), args == null ? new Object[0] : args);
                        return null;
                    }));
            presenter.getVoiceOrderList("seed-token-10002", "10002", "1", 1);
            @SuppressWarnings("unchecked")
            List<VoiceOrderBean> pending = (List<VoiceOrderBean>) await(() -> shown.get("voiceOrderList"))[0];
            assertEquals(1, pending.size());
            assertEquals("六间房用户", pending.get(0).getName());
            assertEquals("唱歌", pending.get(0).getSkill().getName());

            presenter.operateOrder("10002", "seed-token-10002", pending.get(0).getOid(), 2, "", "");
            // The entry is removed rather than read, so the await after the second operateOrder
            // call waits for a fresh answer instead of seeing this one.
            assertEquals("接单成功", ((ResponseBean) await(() -> shown.remove("orderOperateHandleInfo"))[0]).getContent());
            // order is the backend's row map, so status changes made by the server show up on it
            // directly.
            assertEquals("1", order.get("status"));
            presenter.operateOrder("10002", "seed-token-10002", pending.get(0).getOid(), 12, "", "");
            await(() -> shown.get("orderOperateHandleInfo"));
            assertEquals("7", order.get("status"));
            // The actor's coins go from 100 to 400, which is the 300 price of the order.
            assertEquals("400", backend.state.find("voice_users", "sid", "30002").get("shengcoin"));
        } finally {
            // the other tests count this pair's orders and coins
            backend.state.table("voice_orders").removeIf(row -> "30002".equals(row.get("tsid")) && !earlier.contains(row));
            customer.put("shengcoin", customerCoins);
            actor.put("shengcoin", actorCoins);
        }
    }

    /** A space typed between the words of the requirement stays there. */
    @Test
    public void requirementKeepsASpaceBetweenWords() {
        login("10001");
        SkillsBean sing = new SkillsBean();
        sing.setSid("501");
        sing.setPrice("300");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        VoicePlaceAnOrderActivity.startActivity(profile, "30002", Collections.singletonList(sing), "主播小六");
        Intent intent = shadowOf(profile).getNextStartedActivity();
        VoicePlaceAnOrderActivity screen = Robolectric.buildActivity(VoicePlaceAnOrderActivity.class, intent).setup().get();
        EditText require = screen.findViewById(R.id.voice_require);
        // The text is set in one call, and the assertion reads back what the field holds
        // afterwards.
        require.setText("唱歌 好听");
        assertEquals("唱歌 好听", require.getText().toString());
    }

    /**
     * Assumes the view with the given id is a TextView that is present in the activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * sets the login and tells of it as the login does (the user bean is the server's user info, which the
     * pages that follow the login read); the voice module then loads the voice profile (yl-profile-useravatar.php)
     */
    public static void login(String uid) {
        // The stored credential is "seed-token-" plus the uid, which matches the token strings the
        // tests pass to presenters and engines.
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-" + uid);
        MeTestSupport.keepServerUserInfo();
        // The voice profile is cleared first, so awaitVoiceProfile waits for one loaded after this
        // login and not one left from an earlier login.
        VoiceUserInfoUtils.setVoiceUseravatarBean(null);
        // Observers are notified with a LoginEvent and the "login" tag.
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        awaitVoiceProfile(uid);
    }

    /** logs in on the app's login screen (its account page) with uid's name and password on the server */
    public static void loginOnScreen(String uid) throws InterruptedException {
        // The alias and password used on the form are read from the backend's user row for uid.
        Map<String, Object> user = Backend.start().state.user(uid);
        VoiceUserInfoUtils.setVoiceUseravatarBean(null);
        IntentUtils.gotoLogin();
        // The intent started by gotoLogin is taken from the application, not from an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Page 1 of the pager holds loginFragment, whose view holds the username and password
        // fields.
        screen.viewPager.setCurrentItem(1);
        View page = screen.loginFragment.getView();
        ((EditText) page.findViewById(cn.v6.garnetro.login.R.id.et_username)).setText(String.valueOf(user.get("alias")));
        ((EditText) page.findViewById(cn.v6.garnetro.login.R.id.et_password)).setText(String.valueOf(user.get("password")));
        page.findViewById(cn.v6.garnetro.login.R.id.registerSelectTag).performClick();
        // Reset just before the login button is clicked, as is done before the order click.
        FreshTapGuard.reset();
        page.findViewById(cn.v6.garnetro.login.R.id.but_login).performClick();
        // Login counts as done only when the logged-in uid is the one requested, not just any
        // user.
        await(() -> UserInfoUtils.isLogin() && uid.equals(UserInfoUtils.getLoginUID()) ? true : null);
        awaitVoiceProfile(uid);
        // Drains every activity started during login, so a test's next getNextStartedActivity
        // returns only what the test itself starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login opened on its way out is not the test's next screen
        }
    }

    /** the voice module's profile of uid (an earlier test's profile answer may still arrive) */
    static void awaitVoiceProfile(String uid) {
        // Waits until the voice_users row for uid exists and its sid equals the sid in the locally
        // stored voice profile.
        await(() -> {
            Map<String, Object> voice = Backend.start().state.find("voice_users", "uid", uid);
            VoiceUseravatarBean mine = VoiceUserInfoUtils.getVoiceUserBean();
            return voice != null && mine != null && voice.get("sid").equals(mine.getSid()) ? true : null;
        });
    }


    /** runs the main looper until the value is there */
    public static <T> T await(Supplier<T> value) {
        // At most 2000 rounds with a 10 ms sleep each, so roughly 20 seconds of waiting plus
        // looper time before it gives up.
        for (int i = 0; i < 2000; i++) {
            // The looper is idled before each read so that posted callbacks and answers are
            // delivered first.
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static void layout(View view) {
        // The view is given an exact width of 1080 and a height of up to 1920, then laid out at
        // the height it measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    static void clickText(View view, String text) {
        // Depth-first, and the walk does not stop at a match: every TextView in the tree whose
        // text equals the given text is clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
