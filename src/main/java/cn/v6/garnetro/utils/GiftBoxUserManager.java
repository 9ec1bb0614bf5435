/*
 * Holds three uid, alias and avatar sets for the gift box: the room owner, the current recipient
 * and the change recipient. setRoomUserInfo also fills the recipient when none has been set. The
 * static getNewUserGuide reads the saved JSON guide from LocalKVDataStore. Each newInstance call
 * returns a separate holder with no shared state.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

import cn.v6.garnetro.bean.NewUserGuide;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * 礼物盒的收礼人: 房主, 当前收礼人, 以及收礼人改为房主前的那位(change)
 */
public class GiftBoxUserManager {

    /**
     * 本地保存的新用户送礼引导文案(JSON)
     */
    public static final String KEY_NEW_USER_GUIDE = "gift_box_new_user_guide";

    private String roomUid;
    private String roomAlias;
    private String roomAvatar;
    private String targetUid;
    private String targetAlias;
    private String targetAvatar;
    private String changeUid;
    private String changeAlias;
    private String changeAvatar;

    public static GiftBoxUserManager newInstance() {
        return new GiftBoxUserManager();
    }

    /**
     * 新用户送礼引导文案, 没有保存时为 null
     */
    public static NewUserGuide getNewUserGuide() {
        // The empty default makes a missing key return null before any parsing.
        String json = (String) LocalKVDataStore.get(KEY_NEW_USER_GUIDE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonParseUtils.json2Obj(json, NewUserGuide.class);
    }

    /**
     * 房主; 还没有收礼人时房主就是收礼人
     */
    public void setRoomUserInfo(String uid, String alias, String avatar) {
        roomUid = uid;
        roomAlias = alias;
        roomAvatar = avatar;
        // Call order matters. A room set first also becomes the target; a target set first with a
        // non-empty uid is kept. Example: setTargetUserInfo("7", …) then setRoomUserInfo("5", …)
        // leaves the target as "7".
        if (TextUtils.isEmpty(targetUid)) {
            setTargetUserInfo(uid, alias, avatar);
        }
    }

    public void setTargetUserInfo(String uid, String alias, String avatar) {
        // An empty uid here lets the next setRoomUserInfo replace the target with the room owner.
        targetUid = uid;
        targetAlias = alias;
        targetAvatar = avatar;
    }

    public void setChangeUserInfo(String uid, String alias, String avatar) {
        changeUid = uid;
        changeAlias = alias;
        changeAvatar = avatar;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public String getRoomAlias() {
        return roomAlias;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public String getTargetAlias() {
        return targetAlias;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }
}
