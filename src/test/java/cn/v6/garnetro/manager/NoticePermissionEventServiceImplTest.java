/*
 * Checks that the notice-permission service shows the server's event prompt. User 10002 is logged
 * in with notifications turned off, and a Page fragment subscribes to the service when created. A
 * V6H5CommonDialogFragment must then appear in that page's child fragment manager, not the
 * activity's. Its Url argument must sit under the backend's mobileNotice path.
 */
package cn.v6.garnetro.manager;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.api.notice.NoticePermissionEventService;
import cn.v6.garnetro.dialog.V6H5CommonDialogFragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import stubserver.Backend;

/**
 * The notice-permission prompt: a page that subscribes to the service asks the server, on resume,
 * with the notification switch off; the event the server offers shows as an H5 dialog over it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticePermissionEventServiceImplTest {

    @Test
    public void theEventShowsWhileNotificationsAreOff() throws Exception {
        Backend backend = Backend.start();
        // ContextHolder is initialised first because the next line writes the token through its
        // context.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\"}", UserBean.class));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off on the shadowed manager, the condition under which the
        // prompt is expected.
        shadowOf(notifications).setNotificationsEnabled(false);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow adds the page synchronously, so its onCreate, and with it the subscribe call,
        // has run by the next line.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        FragmentManager dialogs = page.getChildFragmentManager();
        // The prompt comes after a server round trip, so the test polls until the child manager
        // holds a fragment, then takes the first as the prompt.
        waitFor(() -> !dialogs.getFragments().isEmpty());
        V6H5CommonDialogFragment prompt = (V6H5CommonDialogFragment) dialogs.getFragments().get(0);
        assertNotNull(prompt.getArguments());
        // Only the prefix is checked: the backend's base URL plus the event path; the query string
        // after it is not.
        assertTrue(prompt.getArguments().getString("Url").startsWith(backend.url() + "/event/mobileNotice/index.html?"));
        assertTrue(prompt.isAdded());
    }

    /** a page that subscribes when it is made, as the pages that use the service do */
    public static class Page extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The service is looked up through ARouter by its interface and given this fragment to
            // subscribe.
            ARouter.getInstance().navigation(NoticePermissionEventService.class).subscribe(this);
        }
    }
}
