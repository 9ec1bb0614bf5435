package cn.v6.im6moudle.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 群聊页收集群资料页要的参数(群资料、禁言、粉丝群设置、游戏), 点标题时打开群资料页.
 */
public class GroupInfoRouterManager {

    private GroupInfoBean pGroupInfoBean;
    private String forbiddenState;
    private String isFansGroup;
    private int showRedPoint;
    private AnchorGroupInfoBean anchorGroupInfo;
    private GroupInitBean.Game defaultGame;
    private ArrayList<GroupInitBean.Game> gameList;

    public void setpGroupInfoBean(GroupInfoBean bean) {
        this.pGroupInfoBean = bean;
    }

    public void setForbiddenState(String forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    public void setIsFansGroup(String isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    public void setShowRedPoint(int showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public void setAnchorGroupInfo(AnchorGroupInfoBean anchorGroupInfo) {
        this.anchorGroupInfo = anchorGroupInfo;
    }

    public void setData(GroupInitBean.Game defaultGame, ArrayList<GroupInitBean.Game> gameList) {
        this.defaultGame = defaultGame;
        this.gameList = gameList;
    }

    /**
     * 群资料还没取到时什么也不做
     */
    public void navigationToGroupInfo(Activity activity) {
        if (pGroupInfoBean == null) {
            return;
        }
        String creatorUid = pGroupInfoBean.getUid();
        ARouter.getInstance().build("/im6/im_6_group_info_activity")
                .withString("key_group_gid", pGroupInfoBean.getGid())
                .withString("key_group_creator_uid", creatorUid)
                .withString("key_group_mute", forbiddenState)
                .withString("key_group_utype", pGroupInfoBean.getUtype())
                .withBoolean("key_group_gtype", "1".equals(isFansGroup))
                .withBoolean("key_group_user_count_200", showRedPoint == 1)
                .withSerializable("key_fans_group_setting_info", anchorGroupInfo)
                .withParcelableArrayList("key_game_list", gameList)
                .withParcelable("key_game", defaultGame)
                .withBoolean("key_group_is_creator", TextUtils.equals(UserInfoUtils.getLoginUID(), creatorUid))
                .navigation(activity);
    }
}
