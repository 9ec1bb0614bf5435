/*
 * Loads the hall's drop-down "second floor" activity once, when the view model is created, and
 * publishes it through LiveData, with null meaning there is no activity. It also holds a flag the
 * page sets so the pull-down hint animation runs only once per page.
 */
package cn.v6.garnetro.presenter;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.bean.HallDropDownActivityBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 大厅下拉 "二楼" 活动（coop-mobile-getHallDropDown.php）：有活动时热门列表可以下拉进二楼；
 * 提示下拉的动画每个页面只放一次
 */
public class HallDropDownViewModel extends BaseViewModel {

    /**
     * A Retrofit endpoint. The padapi query picks the server script behind index.php.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<HallDropDownActivityBean>> getDropDown(@Query("padapi") String padapi);
    }

    private final MutableLiveData<HallDropDownActivityBean> hallDropDownDataChange = new MutableLiveData<>();
    /**
     * Stored only here, with no persistence, so it starts false for every new view model.
     */
    private boolean hotAnimStarted;

    public HallDropDownViewModel() {
        // The request starts in the constructor, so each new instance fetches once. bindLifecycle
        // ties the subscription to this view model.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .getDropDown("coop-mobile-getHallDropDown.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(bean -> hallDropDownDataChange.setValue("001".equals(bean.getFlag()) ? bean.getContent() : null),
                        throwable -> LogUtils.e("HallDropDownViewModel", "getDropDown : " + throwable));
    }

    public MutableLiveData<HallDropDownActivityBean> getHallDropDownDataChange() {
        return hallDropDownDataChange;
    }

    public boolean isHotAnimStarted() {
        return hotAnimStarted;
    }

    public void setHotAnimStarted(boolean hotAnimStarted) {
        this.hotAnimStarted = hotAnimStarted;
    }
}
