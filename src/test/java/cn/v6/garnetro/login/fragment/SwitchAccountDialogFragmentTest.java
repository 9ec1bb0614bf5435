/*
 * Tests the switch-account dialog obtained through its route. User 10001 is logged in with its
 * seed token, and 10002 is saved as a switchable account. Tapping the first row must make 10002
 * the logged-in user and store its token. It must also remove the dialog. Logout after each test
 * resets login state, and the host activity is destroyed at the end.
 */
package cn.v6.garnetro.login.fragment;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountDialogFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    /** The room's switch-account panel (its route): a saved account becomes the logged-in user. */
    @Test
    public void savedAccountBecomesTheUser() throws Exception {
        // The current user is set straight into the client rather than through a login request;
        // the test expects the saved account 10002 at adapter position 0.
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"alias\":\"六间房用户\"}", UserBean.class));
        SwitchUserDataInfo.saveUser(new SwitchUserBean("10002", "20002", "主播小六", "seed-token-10002", ""));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity room = controller.get();
        // navigation without a context returns the route's target object; the casts below take it
        // to be a SwitchAccountDialogFragment.
        Object dialog = ARouter.getInstance().build("/login/switch_account_fragment").navigation();
        ((SafeDialogFragment<?>) dialog).showSafe(room.getSupportFragmentManager(), "SwitchAccountDialogFragment");
        // The dialog object exists only after the fragment is created, so the test waits for it
        // before looking up the list.
        waitFor(() -> ((SwitchAccountDialogFragment) dialog).getDialog() != null);

        RecyclerView list = ((SwitchAccountDialogFragment) dialog).getDialog().findViewById(R.id.rv_switch_account);
        // Rows are laid out by hand so the view holder at position 0 exists to be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "10002".equals(UserInfoUtils.getLoginUID()));

        assertEquals("10002", UserInfoUtils.getLoginUID());
        assertEquals("seed-token-10002", Provider.readEncpass());
        // After a successful switch the dialog fragment must no longer be attached.
        assertFalse(((SwitchAccountDialogFragment) dialog).isAdded());
        controller.destroy();
    }
}
