/*
 * The group owner opens the group info through IM6IntentUtils, waits for the owner version of the
 * info fragment and taps the notice row. The test then builds the announcement screen from the
 * intent that row started. On that screen it taps the right title button once before and once
 * after typing, confirms the dialog tagged with the group id, and expects the server's
 * announcement row to hold the text. It also expects the screen to finish and the still-open group
 * info to show the new notice. The @After step logs out of the app and then of the IM.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.fragment.IMGroupInfoFragmentTypeOwner;
import cn.v6.im6moudle.utils.IM6IntentUtils;

import com.example.im6moudle.R;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The group announcement that the owner opens from the group info: a published text becomes the
 * group's announcement on the server, and the group info shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGroupAnnouncementActivityTest {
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
    public void ownerPublishesAnAnnouncement() {
        // The group's owner field names this user, which is what the owner fragment awaited below
        // depends on, and the membership row puts the owner in the group.
        backend.state.insert("users", "uid", "10771", "rid", "20771", "alias", "七一群主");
        backend.state.insert("groups", "gid", "30771", "owner", "10771", "alias", "七一群");
        backend.state.insert("group_members", "gid", "30771", "uid", "10771");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10771"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10771\",\"rid\":\"20771\"}", UserBean.class));

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IM6IntentUtils.startGroupDetailPage(chat, "30771", "七一群");
        // The group info screen is built from the intent the host activity started.
        IM6GroupInfoActivity info = Robolectric.buildActivity(IM6GroupInfoActivity.class, await(() -> shadowOf(chat).getNextStartedActivity())).setup().get();
        // The fragment is picked after the group data loads, and the notice row is only in the
        // view tree once the fragment's view exists.
        await(() -> info.fragment instanceof IMGroupInfoFragmentTypeOwner && info.fragment.getView() != null ? true : null);
        info.findViewById(R.id.cl_group_notice).performClick();
        Intent intent = await(() -> shadowOf(info).getNextStartedActivity());
        IMGroupAnnouncementActivity page = Robolectric.buildActivity(IMGroupAnnouncementActivity.class, intent).setup().get();

        // The announcement screen is driven only after its view model holds the loaded
        // announcement.
        await(() -> page.viewModel.getGroupAnnouncementInfo().getValue());
        // The first tap on the right title button comes before typing and the second after it; the
        // confirm dialog is only expected after the second.
        page.getTitleBarRight().performClick();
        page.binding.edit.setText("周六晚八点开黑");
        page.getTitleBarRight().performClick();
        // The confirm dialog is looked up by the group id as its fragment tag.
        DialogFragment confirm = await(() -> (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("30771"));
        confirm.getDialog().findViewById(R.id.confirm).performClick();

        // Publishing is asynchronous, so the server table is polled until the group's row appears.
        Map<String, Object> notice = await(() -> backend.state.find("group_announcements", "gid", "30771"));
        assertEquals("周六晚八点开黑", notice.get("msg"));
        await(() -> page.isFinishing() ? true : null);
        // The group info screen stays open under the closed page and is expected to show the new
        // text.
        await(() -> "周六晚八点开黑".equals(((TextView) info.findViewById(R.id.tv_group_notice_content)).getText().toString()) ? true : null);
    }
}
