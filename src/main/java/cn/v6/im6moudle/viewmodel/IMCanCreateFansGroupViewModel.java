/*
 * Asks the server whether the user may create a fans group and posts the response's content, cast
 * to IMCanCreateFansGroupBean, on liveData. The constructor seeds an empty bean so that the
 * non-null guard in canCreateFansGroup lets the request through.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMCanCreateFansGroupBean;
import cn.v6.im6moudle.usecase.IMCanCreateFansGroupUsecase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMCanCreateFansGroupViewModel extends BaseViewModel {

    public IMCanCreateFansGroupUsecase useCase;
    public V6SingleLiveEvent<IMCanCreateFansGroupBean> liveData = new V6SingleLiveEvent<>();

    public IMCanCreateFansGroupViewModel() {
        this.useCase = obtainUseCase(IMCanCreateFansGroupUsecase.class);
        liveData.setValue(new IMCanCreateFansGroupBean());
    }

    public void canCreateFansGroup() {
        IMCanCreateFansGroupBean httpBean = this.liveData.getValue();
        if (httpBean == null) {
            return;
        }
        // Failures are only printed, and liveData keeps its previous value.
        useCase.canCreateFansGroup().as(bindLifecycle()).subscribe(this::onCanCreateResult, Throwable::printStackTrace);
    }

    private void onCanCreateResult(HttpContentBean result) throws Exception {
        // The cast throws ClassCastException if the content is of any other type.
        this.liveData.postValue((IMCanCreateFansGroupBean) result.getContent());
    }

}
