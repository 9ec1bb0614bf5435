/*
 * Starts a file download described by a DownInfo on an IO thread, then re-emits that same DownInfo
 * on the main thread. FileLoader.startDown runs inside doOnNext, so the item is passed on only
 * after that call returns. An exception from it is caught and logged, so subscribers receive the
 * item rather than an error.
 */
package io.rong.callkit.usecase;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VoiceSoUsecase extends BaseUseCase {

    private static final String TAG = "RongSoManager";

    /**
     * Nothing runs until subscription; subscribeOn moves both the emission and the doOnNext work
     * onto the IO scheduler.
     */
    public Observable<DownInfo> load(DownInfo info) {
        return Observable.just(info)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<DownInfo>() {
                    @Override
                    public void accept(DownInfo downInfo) throws Exception {
                        try {
                            LogUtils.i(TAG, info.toString());
                            FileLoader.startDown(downInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "voice download exception " + e.getMessage());
                        }
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }


}
