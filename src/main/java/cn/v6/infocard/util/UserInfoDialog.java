/*
 * Defines the user info card: show it for a uid, optionally with a flag and a source, and query
 * its uid and visibility.
 */
package cn.v6.infocard.util;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.RadioUser;

import java.util.List;

public interface UserInfoDialog {
    void dismiss();

    String getUid();

    boolean isShowing();

    void onDestroy();

    void setOnlineMIClist(@NonNull List<RadioUser> onlineMIClist);

    void show(String uid) ;

    void show(String uid, boolean judge) ;

    /**
     * @param from 打开资料卡的来源, 如 "roomPubChat"
     */
    void show(String uid, boolean judge, String from);


}
