/*
 * Keeps a fans-list time string pushed by the socket and shows it on request. updateFansTime only
 * stores the value. The text view changes only when updateNowFans formats the value into
 * game_room_fans_time.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;

/**
 * 房间的粉丝页: socket 下发的粉丝榜时间, 收到后刷新显示
 */
public class FansPage extends LinearLayout {

    /**
     * 粉丝页的内容, 返回键先收起它
     */
    public final LinearLayout ll_fans_page;
    private final TextView fansTimeView;
    /**
     * Starts empty, so calling updateNowFans before any time arrives formats an empty string.
     */
    private String fansTime = "";

    public FansPage(Context context) {
        super(context);
        ll_fans_page = new LinearLayout(context);
        fansTimeView = new TextView(context);
        ll_fans_page.addView(fansTimeView);
        addView(ll_fans_page);
    }

    public void updateFansTime(String fansTime) {
        this.fansTime = fansTime;
    }

    /**
     * 显示最近一次收到的粉丝榜时间
     */
    public void updateNowFans() {
        fansTimeView.setText(getResources().getString(R.string.game_room_fans_time, fansTime));
    }
}
