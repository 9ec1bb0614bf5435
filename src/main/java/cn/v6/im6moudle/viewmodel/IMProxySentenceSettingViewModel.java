/*
 * Loads and saves a proxy private-message sentence, with separate state beans and live data for
 * the get request and the set request. The constructor seeds both beans. Each request reads its
 * own bean, the handlers set a normal or error view status plus the content, and then post that
 * same bean back. Because the bean is reused, fields from an earlier call stay until overwritten,
 * for example a saved sentence after a later failed save.
 */
package cn.v6.im6moudle.viewmodel;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ProxySetGetSentenceRequestStateBean;
import cn.v6.im6moudle.usecase.IMProxySentenceSettingUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMProxySentenceSettingViewModel extends BaseViewModel {

    public IMProxySentenceSettingUsecase proxySentenceSettingUsecase = obtainUseCase(IMProxySentenceSettingUsecase.class);

    public V6SingleLiveEvent<ProxySetGetSentenceRequestStateBean> getSentenceLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<ProxySetGetSentenceRequestStateBean> setSentenceLiveData = new V6SingleLiveEvent<>();

    public IMProxySentenceSettingViewModel() {
        getSentenceLiveData.setValue(new ProxySetGetSentenceRequestStateBean());

        setSentenceLiveData.setValue(new ProxySetGetSentenceRequestStateBean());
    }

    //获取代理私信
    public void getSentence() {
        // Skips the request when no state bean is held.
        ProxySetGetSentenceRequestStateBean stateBean = getSentenceLiveData.getValue();
        if (stateBean == null) {
            return;
        }
        proxySentenceSettingUsecase.getSentence().as(bindLifecycle())
                .subscribe(httpContentBean -> handleGetSentenceResult(stateBean, httpContentBean),
                        throwable -> handleGetSentenceError(stateBean, throwable));
    }

    private void handleGetSentenceResult(ProxySetGetSentenceRequestStateBean stateBean, HttpContentBean<String> httpContentBean) throws Exception {
        // Flag "001" means success. In both branches the server content is copied, so on failure
        // content carries whatever text the server returned.
        if (httpContentBean.getFlag().equals("001")) {
            stateBean.setViewStatus(getVIEW_STATUS_NOMAL());
        } else {
            stateBean.setViewStatus(getVIEW_STATUS_ERROR());
        }
        stateBean.setContent(httpContentBean.getContent());
        getSentenceLiveData.postValue(stateBean);
    }

    /**
     * Transport failures put the throwable message into content instead of server text.
     */
    private void handleGetSentenceError(ProxySetGetSentenceRequestStateBean stateBean, Throwable throwable) throws Exception {
        stateBean.setViewStatus(getVIEW_STATUS_ERROR());
        stateBean.setContent(throwable.getMessage());
        getSentenceLiveData.postValue(stateBean);
    }

    //设置代理私信
    public void setSentence(@NonNull String content) {
        // Uses the set bean, not the get bean, so a save never changes the loaded-sentence state
        // that get observers see.
        ProxySetGetSentenceRequestStateBean stateBean = setSentenceLiveData.getValue();
        if (stateBean == null) {
            return;
        }
        proxySentenceSettingUsecase.setSentence(content).as(bindLifecycle())
                .subscribe(httpContentBean -> handleSetSentenceResult(stateBean, content, httpContentBean),
                        throwable -> handleSetSentenceError(stateBean, throwable));
    }

    private void handleSetSentenceResult(ProxySetGetSentenceRequestStateBean stateBean, String content, HttpContentBean<String> httpContentBean) throws Exception {
        if (httpContentBean.getFlag().equals("001")) {
            // Only a successful save records the submitted text in sentence; after a failure,
            // sentence keeps its previous value.
            stateBean.setSentence(content);
            stateBean.setViewStatus(getVIEW_STATUS_NOMAL());
        } else {
            stateBean.setViewStatus(getVIEW_STATUS_ERROR());
        }
        stateBean.setContent(httpContentBean.getContent());
        setSentenceLiveData.postValue(stateBean);
    }

    /**
     * Mirrors the get error path but posts to setSentenceLiveData.
     */
    private void handleSetSentenceError(ProxySetGetSentenceRequestStateBean stateBean, Throwable throwable) throws Exception {
        stateBean.setViewStatus(getVIEW_STATUS_ERROR());
        stateBean.setContent(throwable.getMessage());
        setSentenceLiveData.postValue(stateBean);
    }
}
