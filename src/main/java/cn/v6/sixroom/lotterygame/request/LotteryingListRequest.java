package cn.v6.sixroom.lotterygame.request;

import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;

/**
 * Holds the endpoint path and the callback passed in at construction.
 */
public class LotteryingListRequest {

    public String url = "roomChouJiang.php";

    public RetrofitCallBack callback;

    public LotteryingListRequest(RetrofitCallBack callback) {
        this.callback = callback;
    }

    public void getLotteryingList(){
    }
}
