/*
 * Shows a game room's spectators as a plain text list under a counted title, filtered either to
 * managers (admins or managers) or to everyone. Room data comes in through setRoomInfo or the two
 * update methods, which keep the count and a copy of the user list; every change, including
 * switchSpectator, rebuilds the list and title from that state. The two bottom options only report
 * 0 or 1 to the listener, which decides when to switch.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.OnSwitchSpectatorOptionListener;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房的观众页: 房间里的全部观众或房管(管理员和总管), 人数; 底部选项条"全部观众 | 房管列表"
 * 交给 OnSwitchSpectatorOptionListener
 */
public class SpectatorPage extends LinearLayout {

    /**
     * Holds display names only; rebuilt from users on each refresh.
     */
    private final ArrayAdapter<String> adapter;
    private final TextView titleView;
    private final List<UserInfoBean> users = new ArrayList<>();
    /**
     * Last known count string; kept when an update carries a null count.
     */
    private String num = "0";
    /**
     * 显示房管列表, 否则全部观众
     */
    private boolean showManagers = true;

    public SpectatorPage(Context context, WrapRoomInfo wrapRoomInfo, OnSwitchSpectatorOptionListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.phone_game_room_spectator_page, this, true);
        titleView = findViewById(R.id.tv_spectator_title);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_spectator)).setAdapter(adapter);
        findViewById(R.id.tv_spectator_all).setOnClickListener(v -> listener.onSwitchOption(0));
        findViewById(R.id.tv_spectator_close).setOnClickListener(v -> listener.onSwitchOption(1));
        setRoomInfo(wrapRoomInfo);
    }

    public void setRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // A null room or user info leaves the page as it was.
        if (wrapRoomInfo != null && wrapRoomInfo.getWrapUserInfo() != null) {
            updateSpectator(wrapRoomInfo.getWrapUserInfo());
            updateSpectatorList(wrapRoomInfo.getWrapUserInfo());
        }
    }

    /**
     * 观众人数
     */
    public void updateSpectator(WrapUserInfo wrapUserInfo) {
        // The argument must not be null; only setRoomInfo checks for that.
        if (wrapUserInfo.getNum() != null) {
            num = wrapUserInfo.getNum();
        }
        refresh();
    }

    public void updateSpectatorList(WrapUserInfo wrapUserInfo) {
        users.clear();
        if (wrapUserInfo.getAllList() != null) {
            users.addAll(wrapUserInfo.getAllList());
        }
        refresh();
    }

    /**
     * 在全部观众和房管列表间切换
     */
    public void switchSpectator() {
        // Flips the mode with no target given, so it must be called only when the mode should
        // change; the page starts on the manager list.
        showManagers = !showManagers;
        refresh();
    }

    public void setSpectatorPageVisible(int visibility) {
        setVisibility(visibility);
    }

    private void refresh() {
        adapter.clear();
        for (UserInfoBean user : users) {
            // Example: admin A, plain B and manager C give A and C in manager mode, and A, B, C
            // for all spectators.
            if (!showManagers || user.isAdmin() || user.isManager()) {
                adapter.add(user.getUname());
            }
        }
        titleView.setText(getResources().getString(showManagers ? R.string.game_room_managers : R.string.game_room_spectators, num));
    }
}
