/*
 * ARouter provider interface that hands out MultiSweepHandle instances through getHandleImpl.
 */
package cn.v6.multivideo.iprovider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MultiSweepHandleProvider extends IProvider {

    MultiSweepHandle getHandleImpl();

}
