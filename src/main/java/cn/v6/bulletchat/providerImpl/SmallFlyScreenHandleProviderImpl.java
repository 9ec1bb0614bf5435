/*
 * ARouter provider registered at the path "/fly/follow/small" that hands out small fly screen
 * handles. init does no setup. Each createSmallFlyScreenHandle call builds a new
 * SmallFlyScreenHandleImpl, so callers never share a handle's view, observer or scene state.
 */
package cn.v6.bulletchat.providerImpl;

import android.content.Context;

import cn.v6.bulletchat.serviceimpl.SmallFlyScreenHandleImpl;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.v6.room.api.SmallFlyScreenHandle;
import com.v6.room.api.SmallFlyScreenHandleProvider;

import org.jetbrains.annotations.NotNull;

/**
 * 小飞屏 provider
 */
@Route(path = "/fly/follow/small")
public class SmallFlyScreenHandleProviderImpl implements SmallFlyScreenHandleProvider {

    /**
     * No setup is needed, because all state lives in the handles that are created later.
     */
    @Override
    public void init(Context context) {
    }

    @NotNull
    @Override
    public SmallFlyScreenHandle createSmallFlyScreenHandle() {
        // A fresh instance on each call; the caller must configure it through its setters and then
        // call commit.
        return new SmallFlyScreenHandleImpl();
    }

}
