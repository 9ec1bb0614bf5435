package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.bean.SplashAdParams;
import cn.v6.garnetro.usecase.SplashAdUseCase;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Exposes splash ad settings through adStatus and starts the related use case calls. loadData runs
 * loadAdStatus on an io thread, which is why the value is posted rather than set. It then asks the
 * use case to load remote data.
 */
public class SplashViewModel extends BaseViewModel {
    public MutableLiveData<SplashAdParams> adStatus = new MutableLiveData<>();

    public final void loadAdStatus() {
        final SplashAdParams data = obtainUseCase(SplashAdUseCase.class).loadData();
        // adStatus gets a value only when the loaded params are enabled; otherwise observers see
        // nothing.
        if (data.isEnable()) {
            adStatus.postValue(data);
        }
    }

    public void getAplipayCheck() {
        obtainUseCase(SplashAdUseCase.class).getAplipayCheck()
                .as(bindLifecycle())
                .subscribe();
    }


    public void loadData() {
        Observable.just((Runnable) () -> loadAdStatus())
                .observeOn(Schedulers.io())
                .as(bindLifecycle())
                .subscribe(Runnable::run);

        obtainUseCase(SplashAdUseCase.class).loadRemoteData();
    }
}
