/*
 * ARouter-registered provider whose getHandleImpl returns a new, uninitialized
 * MultiSweepHandleImpl on each call; its Context init does nothing.
 */
package cn.v6.multivideo.iprovider.impl;

import android.content.Context;

import cn.v6.multivideo.iprovider.MultiSweepHandle;
import cn.v6.multivideo.iprovider.MultiSweepHandleProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/garnetro/multi_sweep_handle")
public class MultiSweepHandleProviderImpl implements MultiSweepHandleProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public MultiSweepHandle getHandleImpl() {
        // Callers must still call init on the returned handle.
        return new MultiSweepHandleImpl();
    }
}
