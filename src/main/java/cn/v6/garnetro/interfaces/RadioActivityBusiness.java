package cn.v6.garnetro.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;

/**
 * 语音房房间页提供给麦位页面、底部栏的业务: 房间页的业务之外, 上麦
 */
public interface RadioActivityBusiness extends RoomFragmentBusinessable {

    /**
     * 申请上麦位 seat (空串为任一麦位): 没登录时先登录, 再要录音权限
     */
    void onClickCall(String seat);

    /**
     * 标题栏上的触摸不算房间页的滑动
     */
    void addNoInterceptView();

    /**
     * 底部 (公聊区加底部栏) 的高度
     */
    int getBottomHeight();

    /**
     * 麦上用户的魅力榜
     */
    List<CharmRankBean> getCurrentCharmRankList();

    /**
     * 主播的粉丝团
     */
    void showFansCardDialog();

    /**
     * 私密麦位的列表
     */
    RecyclerView getPrivateMicRecyclerView();

    /**
     * 要换到别的房间
     */
    void onChangeRoom();

    /**
     * 房间页接收触摸的根布局
     */
    TouchRelativeLayout getTouchRelativeLayout();
}
