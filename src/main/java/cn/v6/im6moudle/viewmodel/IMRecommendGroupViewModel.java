/*
 * Fetches one page of recommended groups for a category and posts the content bean to a
 * single-event live data. A successful result with non-null content updates observers. A
 * server-side failure shows the server message as a toast. A thrown error is only logged. No value
 * is seeded, so observers see nothing until the first successful page.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMRecommendGroupResult;
import cn.v6.im6moudle.usecase.IMRecommendGroupUsecase;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMRecommendGroupViewModel extends BaseViewModel {
    public static final String TAG = IMRecommendGroupViewModel.class.getSimpleName();
    public V6SingleLiveEvent<IMRecommendGroupResult.ContentBean> liveData = new V6SingleLiveEvent<>();

    public IMRecommendGroupUsecase recommendGroupUsecase = obtainUseCase(IMRecommendGroupUsecase.class);

    public void getRecommendGroupList(String category_id,String page) {
        LogUtils.i("topBannerTest", "IMRecommendGroupViewModel getRecommendGroupList内部");
        recommendGroupUsecase.getRecommendGroupList(category_id,page).as(bindLifecycle())
                .subscribe(recommendGroupResult -> handleRecommendGroupResult(recommendGroupResult),
                        IMRecommendGroupViewModel::handleRecommendGroupError);
    }

    private void handleRecommendGroupResult(IMRecommendGroupResult result) throws Exception {
        LogUtils.i("topBannerTest", "IMRecommendGroupViewModel subscribe recommendGroupResult.getContent()=="+ result.getContent());
        // A successful result with null content posts nothing and shows no toast.
        if (result.isSuccess()) {
            IMRecommendGroupResult.ContentBean contentBean = result.getContent();
            if (contentBean != null) {
                LogUtils.i("topBannerTest","IMRecommendGroupViewModel liveData.setValue(content.getList());");
                LogUtils.i("topBannerTest", "thread===="+Thread.currentThread());
                // setValue delivers synchronously to observers, and LiveData requires it to run on
                // the main thread.
                liveData.setValue(contentBean);
            }
        } else {
            ToastUtils.showToast(result.getMsg());
        }
    }

    /**
     * Static so it can be passed as a method reference. It logs the message and the stack trace
     * and leaves liveData untouched.
     */
    public static void handleRecommendGroupError(Throwable throwable) throws Exception {
        LogUtils.i("topBannerTest","IMRecommendGroupViewModel throwable throwable=="+ throwable.getMessage());
        throwable.printStackTrace();
        LogUtils.e(TAG, "getRecommendGroupList error : " + throwable);
    }
}
