package cn.v6.callv2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * A viewer's voice link in a show room, as the voice-call dialogs drive it: the request puts him in
 * the room's queue (the room's 865 message), a second request is refused, and cancelling takes him
 * out again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceConnectViewModelTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void requestQueuesTheViewerAndCancelTakesHimOut() throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // the room's chat socket hands each message's content to TcpPipeBus (ChatReceiverManager)
        ChatSocketService socket = new ChatSocketService("20002", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
                try {
                    JSONObject message = new JSONObject(socketMessage);
                    JSONObject content = message.optJSONObject("content");
                    TcpPipeBus.getInstance().postMsg(message.getInt("typeID"), content == null ? socketMessage : content.toString());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        waitFor(() -> backend.chat.inRoom("20002").size() == 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceConnectViewModel viewModel = new ViewModelProvider(activity).get(VoiceConnectViewModel.class);
        assertEquals("语音连麦", viewModel.getSelfConnectText("10002"));

        viewModel.sendVoiceConnect();
        waitFor(() -> viewModel.getSelfConnectInfo("10002") != null);
        assertEquals("等待连麦", viewModel.getSelfConnectText("10002"));
        assertEquals("六间房用户", viewModel.getSelfConnectInfo("10002").getAlias());

        viewModel.sendVoiceConnect();
        waitFor(() -> "你已在麦序中".equals(ShadowToast.getTextOfLatestToast()));

        viewModel.cancelConnect(UserInfoUtils.getLoginUID());
        waitFor(() -> viewModel.getSelfConnectInfo("10002") == null);
        assertEquals("语音连麦", viewModel.getSelfConnectText("10002"));
        assertTrue(backend.state.findAll("voice_connect", "rid", "20002").isEmpty());
        socket.stop();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
