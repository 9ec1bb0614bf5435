/*
 * Drives the guild voice room, SessionActivity, as user 10001 against the stub backend. open
 * starts the room from a plain host activity and keeps its controller, so leaveRoom can close it
 * after each test. One test checks the room's title, its eight seats and a chat line that comes
 * back through the room's socket. The other test connects an actor over a second socket and checks
 * that seats taken show on both sides. It then sends a rose to the seated actor, once within the
 * balance and once beyond it. The seat and roseBox helpers poll with await until the views they
 * need exist.
 */
package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.layout;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.loginOnScreen;
import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.text;
import static cn.v6.voicechat.activity.VoicePlayIntroductionActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.widget.VoiceUserInfoDialog;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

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

    /**
     * Set by open, so leaveRoom can tear the room down even when a test fails after opening it.
     */
    private ActivityController<SessionActivity> controller;

    /**
     * The room is started through SessionActivity's own starter on a bare host, and the started
     * intent is then used to build the room.
     */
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
        // Null when a test fails before it opens a room.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HandleErrorUtils.logout();
    }

    /**
     * The guild room shows its title and its eight seats from the server, and a chat line typed in the
     * room's input goes through the room's socket to everyone in the room, the sender included.
     */
    @Test
    public void roomShowsSeatsAndChatLines() throws Exception {
        loginOnScreen("10001");
        SessionActivity room = open("40001");
        // The title comes from the server, so it is awaited rather than read at once.
        await(() -> "六间房公会".equals(text(room, R.id.voice_room_actor_title)) ? true : null);
        RecyclerView seats = room.findViewById(R.id.voice_room_recyclerview);
        assertEquals(8, seats.getAdapter().getItemCount());

        // The chat input is opened only after the room's authBean is set.
        await(() -> room.authBean);
        room.findViewById(R.id.voice_room_edit_chat).performClick();
        // The input dialog opened by the click is the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.voice_room_input_dialog_edit)).setText("大家晚上好");
        input.findViewById(R.id.voice_room_input_sendchat).performClick();
        // The line must reach the sender's own chat view, since it goes through the room's socket.
        await(() -> findText(room.findViewById(R.id.voice_room_chat_layout), "六间房用户: 大家晚上好"));
    }

    /**
     * Seats taken after the room opened show to everyone in it: the user taps a free seat and sits there, and
     * so does an actor who comes in; a gift chosen from the actor's seat goes to him and costs its price.
     */
    @Test
    public void seatsTakenInTheRoomAndAGiftToASeatedActor() throws Exception {
        // A separate room 40002 starts with no seats taken, so seat 0 still shows its placeholder.
        backend.state.insert("voice_guild_rooms", "gid", "40002", "alias", "小六的公会", "intro", "", "flvtitle", "");
        loginOnScreen("10001");
        Map<String, Object> sender = backend.state.find("voice_users", "uid", "10001");
        String coins = (String) sender.get("shengcoin");
        SessionActivity room = open("40002");
        // Both the auth and the gift box must exist before seats are tapped and gifts are sent.
        await(() -> room.authBean != null && room.giftBoxDialog != null ? true : null);
        // The socket's callback adds messages while the test thread streams over them, so a
        // copy-on-write list is used.
        List<String> actorHears = new CopyOnWriteArrayList<>();
        // A second socket client logs into room 40002 as user 10002, standing in for the actor's
        // own device.
        ChatSocketService actor = new ChatSocketService("10002", "seed-token-10002", "40002", "CHAT_SOCKET",
                new SocketResultInterface() {
                    @Override
                    public void dispatchMsg(String socketMessage) {
                        actorHears.add(socketMessage);
                    }

                    @Override
                    public void onAuthChange(String auth) {
                    }
                });
        try {
            actor.start();
            // Two clients in the room, the user's and the actor's, before any seat is taken.
            await(() -> backend.chat.inRoom("40002").size() == 2 ? true : null);
            // Seat 0 shows 声优位 while it is free; tapping its head takes the seat.
            seat(room, 0, "声优位").findViewById(R.id.iv_miclist_head).performClick();
            seat(room, 0, "六间房用户");
            // The actor's socket must hear a message with typeID 902 that names the user.
            await(() -> actorHears.stream().anyMatch(m -> m.contains("\"typeID\":902") && m.contains("六间房用户")) ? true : null);

            // Seat "3" in the command is found at list position 2 by roseBox, one lower.
            actor.getTcpPipeProxy().sendCmd(SocketUtil.generateCmd(new JSONObject().put("type", "1").put("seat", "3"), "yl_start"));
            Dialog box = roseBox(room);
            assertEquals("主播小六", ((TextView) box.findViewById(R.id.tv_userName)).getText().toString());
            // The balance is shown with thousands grouping: a balance of 12345 reads 余额：12,345声币.
            assertEquals("余额：" + new DecimalFormat("###,###").format(Long.parseLong(coins)) + "声币",
                    ((TextView) box.findViewById(R.id.tv_money)).getText().toString());
            box.findViewById(R.id.tv_send).performClick();
            // The balance is a string on the server row, so the test waits for it to differ from
            // the saved value before doing the arithmetic.
            await(() -> !coins.equals(sender.get("shengcoin")) ? true : null);
            // The rose, the first gift, costs 10: a balance of 1000 becomes 990.
            assertEquals(Integer.parseInt(coins) - 10, Integer.parseInt((String) sender.get("shengcoin")));

            // a rose beyond the balance: the server's refusal reaches the sender
            sender.put("shengcoin", "5");
            // roseBox is called again, so the card and the gift box are opened afresh.
            roseBox(room).findViewById(R.id.tv_send).performClick();
            await(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的声币余额不足，请充值"));
            // The refused rose leaves the balance of 5 unchanged.
            assertEquals("5", sender.get("shengcoin"));
        } finally {
            // Stops the actor's socket, removes the room's seat rows and puts back the user's
            // balance, whatever happened above.
            actor.stop();
            backend.state.table("voice_seats").removeIf(row -> "40002".equals(row.get("rid")));
            sender.put("shengcoin", coins);
        }
    }

    /** the gift box opened from the seated actor's card, with the first gift (a rose) chosen */
    private static Dialog roseBox(SessionActivity room) {
        // Waits until list position 2 shows the actor's name, then taps his head to open his card.
        seat(room, 2, "主播小六").findViewById(R.id.iv_miclist_head).performClick();
        // The latest dialog must be the user card and be showing; until then the lambda yields
        // null.
        Dialog card = await(() -> ShadowDialog.getLatestDialog() instanceof VoiceUserInfoDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        View reward = card.findViewById(R.id.tv_reward);
        await(() -> reward.getVisibility() == View.VISIBLE && reward.isClickable() ? true : null); // the actor's profile came
        reward.performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // The gift grid is looked up in the box on each poll until it is there.
        GridView roses = await(() -> box.findViewById(R.id.gv_page_item_giftbox));
        // Position 0 of the first page is the rose chosen here.
        roses.performItemClick(roses.getAdapter().getView(0, null, roses), 0, 0);
        return box;
    }

    /** the seat at this place of the room's list once it shows this name */
    private static View seat(SessionActivity room, int position, String alias) {
        RecyclerView seats = room.findViewById(R.id.voice_room_recyclerview);
        // Lays out the list on each poll, because holders exist only after layout. It returns the
        // item view once this position shows the given alias.
        return await(() -> {
            layout(seats);
            RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(position);
            return holder != null && alias.equals(((TextView) holder.itemView.findViewById(R.id.tv_miclist_alias))
                    .getText().toString()) ? holder.itemView : null;
        });
    }
}
