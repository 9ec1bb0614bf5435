package cn.v6.im6moudle.dialogfragment;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.IMRedEnvelopeListActivity;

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
 * A group member opens a conch envelope, takes a share the server records and sees its amount;
 * the details list then shows him among those who took one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRedEnvelopeDialogFragmentTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
    }

    @Test
    public void memberTakesAShareAndSeesItInTheList() {
        backend.state.insert("users", "uid", "10801", "rid", "20801", "alias", "发红包的人");
        backend.state.insert("users", "uid", "10802", "rid", "20802", "alias", "抢红包的人");
        backend.state.insert("group_members", "gid", "30801", "uid", "10801");
        backend.state.insert("group_members", "gid", "30801", "uid", "10802");
        backend.state.insert("conch_envelopes", "id", "40801", "uid", "10801", "gid", "30801", "conch", "100",
                "num", "3", "tm", System.currentTimeMillis());
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10802"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10802\",\"rid\":\"20802\"}", UserBean.class));

        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ReceiveRedEnvelopeDialogFragment().showReceiveRedEnvelopeDialogFragment(chat, "40801", false, false, 0);
        ReceiveRedEnvelopeDialogFragment dialog = await(() -> (ReceiveRedEnvelopeDialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("ReceiveRedEnvelopeDialogFragment"));
        View grab = await(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.grab_red_envelope).isEnabled()
                ? dialog.getView().findViewById(R.id.grab_red_envelope) : null);
        grab.performClick();
        Map<String, Object> receipt = await(() -> backend.state.find("conch_receipts", "uid", "10802"));
        TextView account = dialog.getView().findViewById(R.id.red_envelop_account);
        await(() -> account.getText().length() > 0 ? true : null);
        assertEquals(String.valueOf(receipt.get("conch")), account.getText().toString());

        dialog.getView().findViewById(R.id.red_envelop_to_detail).performClick();
        Intent intent = await(() -> shadowOf(chat).getNextStartedActivity());
        IMRedEnvelopeListActivity list = Robolectric.buildActivity(IMRedEnvelopeListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_view_contact);
        await(() -> rows.getAdapter() != null ? true : null);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals("抢红包的人", ((TextView) rows.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
    }
}
