/*
 * ARouter service at /radio/mai that hands out mic handles. It keeps no state of its own, so each
 * createRadioMaiHandle call returns a fresh RadioMaiHandleImpl bound to the given page, and
 * onDestroy on that handle is the caller's to call.
 */
package cn.v6.multivideo.iprovider.impl;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.model.usecase.UseCaseHolder;

import cn.v6.multivideo.iprovider.RadioMaiHandle;
import cn.v6.multivideo.iprovider.RadioMaiHandleProvider;

/**
 * 语音房上麦处理的提供者, 每次给一个新的处理
 */
@Route(path = "/radio/mai")
public class RadioMaiHandleProviderImpl implements RadioMaiHandleProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public RadioMaiHandle createRadioMaiHandle(LifecycleOwner lifecycleOwner, UseCaseHolder useCaseHolder, Activity activity) {
        return new RadioMaiHandleImpl(lifecycleOwner, useCaseHolder, activity);
    }
}
