package cn.v6.garnetro.talent.bean;

import com.common.bus.BaseMsg;

/**
 * 房间里才艺的变化 (点了、开始、结束): 才艺广场的列表随之刷新
 */
public class TalentOperationBean extends BaseMsg {

    private String uid;

    public String getUid() {
        return uid;
    }
}
