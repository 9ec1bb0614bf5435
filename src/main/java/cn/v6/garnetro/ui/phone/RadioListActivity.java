/*
 * Gives BaseRoomListActivity a fixed title and the list key "radio". listType is not overridden
 * here.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.R;

/**
 * 电台列表：正在直播的电台（语音）房间
 */
public class RadioListActivity extends BaseRoomListActivity {

    @Override
    protected String pageTitle() {
        return getString(R.string.hall_radio_list);
    }

    @Override
    protected String listKey() {
        return "radio";
    }
}
