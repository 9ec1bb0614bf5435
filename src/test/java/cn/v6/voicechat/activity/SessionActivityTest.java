package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.login;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static cn.v6.voicechat.activity.VoicePlayIntroductionActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    private ActivityController<SessionActivity> controller;

    private SessionActivity open(String gid) {
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        SessionActivity.startActivity(hall, gid);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        controller = Robolectric.buildActivity(SessionActivity.class, intent).setup();
        return controller.get();
    }

    /** leaving the room closes its socket, so later tests' rooms do not get its commands */
    @After
    public void leaveRoom() {
        controller.pause().stop().destroy();
    }

    /**
     * The guild room shows its title and its eight seats from the server, and a chat line typed in the
     * room's input goes through the room's socket to everyone in the room, the sender included.
     */
    @Test
    public void roomShowsSeatsAndChatLines() {
        login("10001");
        SessionActivity room = open("40001");
        await(() -> "六间房公会".equals(text(room, R.id.voice_room_actor_title)) ? true : null);
        RecyclerView seats = room.findViewById(R.id.voice_room_recyclerview);
        assertEquals(8, seats.getAdapter().getItemCount());

        await(() -> room.authBean);
        room.findViewById(R.id.voice_room_edit_chat).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.voice_room_input_dialog_edit)).setText("大家晚上好");
        input.findViewById(R.id.voice_room_input_sendchat).performClick();
        await(() -> findText(room.findViewById(R.id.voice_room_chat_layout), "六间房用户: 大家晚上好"));
    }

    /** A gift chosen in the gift box goes to the user on the reception seat and costs the sender its price. */
    @Test
    public void giftToTheReceptionCostsVoiceCoins() {
        backend.state.insert("voice_seats", "rid", "40002", "seat", "0", "uid", "10002", "alias", "主播小六",
                "picuser", "", "sound", "1", "volume", "0");
        backend.state.insert("voice_guild_rooms", "gid", "40002", "alias", "小六的公会", "intro", "", "flvtitle", "");
        login("10001");
        Map<String, Object> sender = backend.state.find("voice_users", "uid", "10001");
        String coins = (String) sender.get("shengcoin");
        SessionActivity room = open("40002");
        await(() -> "主播小六".equals(text(room, R.id.voice_room_reception_name)) && room.giftBoxDialog != null ? true : null);

        room.findViewById(R.id.voice_room_send_gift).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        GridView roses = await(() -> box.findViewById(R.id.gv_page_item_giftbox));
        roses.performItemClick(roses.getAdapter().getView(0, null, roses), 0, 0);
        box.findViewById(R.id.tv_send).performClick();
        await(() -> !coins.equals(sender.get("shengcoin")) ? true : null);
        assertEquals(Integer.parseInt(coins) - 10, Integer.parseInt((String) sender.get("shengcoin")));
        sender.put("shengcoin", coins);
    }
}
