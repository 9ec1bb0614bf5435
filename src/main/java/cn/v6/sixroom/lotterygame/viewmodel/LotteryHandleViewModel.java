/*
 * Fetches the rooms that are currently running a lottery and publishes the list through a LiveData
 * that the screen observes. Each call to getLotteryingList sends one new LotteryingListRequest. A
 * success replaces the held list, while both failure paths only log, so observers keep the last
 * list they received.
 */
package cn.v6.sixroom.lotterygame.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.sixroom.lotterygame.bean.LotteryingBean;
import cn.v6.sixroom.lotterygame.request.LotteryingListRequest;

import java.util.List;

/**
 * 正在抽奖的房间 (LotteryingListRequest) 的列表, 请求的结果交给 getLotteryIngBean()
 */
public class LotteryHandleViewModel extends ViewModel {

    private static final String TAG = "LotteryHandleViewModel";

    /**
     * Holds the last list received and stays unset until the first successful request.
     */
    private final MutableLiveData<List<LotteryingBean>> lotteryIngBean = new MutableLiveData<>();

    public MutableLiveData<List<LotteryingBean>> getLotteryIngBean() {
        return lotteryIngBean;
    }

    public void getLotteryingList() {
        new LotteryingListRequest(new RetrofitCallBack<List<LotteryingBean>>() {
            @Override
            public void onSucceed(List<LotteryingBean> list) {
                // LiveData allows setValue only on the main thread, so this relies on the callback
                // arriving there.
                lotteryIngBean.setValue(list);
            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.e(TAG, "lotterying list: " + throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                LogUtils.e(TAG, "lotterying list: " + flag + " " + content);
            }
        }).getLotteryingList();
    }
}
