/*
 * Small fly screen handle that connects a LiveData of SmallFlyTextBean to an animation surface.
 * The caller first chains setContentView, setLifeCycleOwner and setViewModelStoreOnwner, each of
 * which returns this, and then calls commit. commit fetches SmallFlyScreenViewModel from the store
 * owner and observes its smallFlyLiveData. Each emitted bean is passed to sendSmallFlyScreen,
 * which queues a scene on mAnimControl.
 */
package cn.v6.bulletchat.serviceimpl;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.bulletchat.view.SmallFlyScreenSceneFactory;
import cn.v6.bulletchat.viewmodel.SmallFlyScreenViewModel;
import cn.v6.garnetro.gift.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.enjoy.bulletchat.R;
import com.v6.room.api.SmallFlyScreenHandle;
import cn.v6.garnetro.bean.SmallFlyTextBean;

import org.jetbrains.annotations.NotNull;

/**
 * 小飞屏处理
 */
public class SmallFlyScreenHandleImpl extends SmallFlyScreenHandle {
    public SmallFlyScreenViewModel viewModel;
    public LifecycleOwner lifeCycleOwner;
    public ViewModelStoreOwner viewModelStoreOwner;
    public AnimViewControl mAnimControl;
    public SmallFlyScreenSceneFactory sceneFactory;

    /**
     * LiveData observer target that forwards each emitted bean straight to sendSmallFlyScreen.
     */
    private void handleSmallFly(SmallFlyTextBean smallFlyTextBean) {
        sendSmallFlyScreen(smallFlyTextBean);
    }


    /**
     * Needs viewModelStoreOwner and lifeCycleOwner to be set first. Each call registers a new
     * method-reference observer, so call it once per handle, or every bean is animated once per
     * registration.
     */
    public final void observeSmallFlyLiveData() {
        viewModel = new ViewModelProvider(viewModelStoreOwner).get(SmallFlyScreenViewModel.class);
        viewModel.smallFlyLiveData.observe(lifeCycleOwner, this::handleSmallFly);
    }

    @Override
    public void commit() {
        observeSmallFlyLiveData();
    }

    /**
     * 送小飞屏动画
     */
    public void sendSmallFlyScreen(@NotNull SmallFlyTextBean smallFlyTextBean) {
        // The factory is created on first use and then reused for every later bean. mAnimControl
        // must already exist from setContentView.
        if (sceneFactory == null) {
            sceneFactory = new SmallFlyScreenSceneFactory();
        }
        mAnimControl.addAnimScene(smallFlyTextBean, sceneFactory);
    }

    @Override
    public SmallFlyScreenHandle setContentView(@NotNull AnimSurfaceViewTouch surfaceView, int height) {
        // The portrait chat height adds the radio_gift_margin_height dimension to the given
        // height: for example, a height of 200 with a 30 px dimension gives 230. Landscape heights
        // are fixed at 0.
        mAnimControl = new AnimViewControl(surfaceView, new GiftSceneFactory(), new IRoomParameter() {
            @Override
            public int getChatHeightP() {
                return height + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
            }

            @Override
            public int getGiftBottomHeightP() {
                return height;
            }

            @Override
            public int getChatHeightL() {
                return 0;
            }

            @Override
            public int getGiftBottomHeightL() {
                return 0;
            }
        });

        // The control asks this callback whether to play, and isAnimEnabled always returns true.
        mAnimControl.setAnimControlCallback(() -> isAnimEnabled());
        return this;
    }

    @NotNull
    @Override
    public SmallFlyScreenHandle setLifeCycleOwner(@NotNull LifecycleOwner lifeCycleOwner) {
        this.lifeCycleOwner = lifeCycleOwner;
        return this;
    }

    @NotNull
    @Override
    public SmallFlyScreenHandle setViewModelStoreOnwner(@NotNull ViewModelStoreOwner viewModelStoreOwner) {
        this.viewModelStoreOwner = viewModelStoreOwner;
        return this;
    }

    /**
     * 是否打开动画播放
     *
     * @return true 播放 false 不播放
     */
    public static boolean isAnimEnabled() {
        // A constant true, so animations are never suppressed by this check.
        return true;
    }
}
