/*
 * Base activity that gives each page a holder id and ties resources to it. The id survives
 * recreation through the saved state. Use cases obtained here are registered under that id, and
 * onDestroy releases use cases, image requests and bus subscriptions held under it. onResume
 * records the page in the shared TopActivityProxy, and onDestroy clears it there only if it is
 * still the recorded page. On devices flagged as foldable, onCreate starts feeding fold changes
 * into mCurFoldState.
 */
package com.common.base.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.window.layout.FoldingFeature;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.base.image.V6ImageLoader;
import com.common.base.model.usecase.UseCase;
import com.common.base.model.usecase.UseCaseFlyweightFactory;
import com.common.base.model.usecase.UseCaseHolder;
import com.common.base.util.DeviceFilterUtils;
import com.common.bus.V6RxBus;

import java.util.UUID;

import kotlin.Unit;

/**
 * 页面的基类: 数据绑定的内容视图, 页面 id (holderId, 重建时恢复), 页面内的 UseCase;
 * 页面销毁时释放它的 UseCase, 图片请求和 V6RxBus 监听. topActivityProxy 记着前台的页面.
 */
public class BaseBindingActivity<B extends ViewDataBinding> extends AppCompatActivity implements UseCaseHolder {

    private static final String KEY_ACTIVITY_ID = "activityId";

    public static final TopActivityProxy topActivityProxy = new TopActivityProxy();

    /**
     * setBindingContentView 创建的绑定对象
     */
    protected B binding;

    /**
     * A new random id for each instance, replaced in onCreate by the saved one when the page is
     * recreated.
     */
    private String activityId = UUID.randomUUID().toString();

    /**
     * 折叠屏当前的折叠状态 (FLAT 为展开); 非折叠屏或未收到时为 null
     */
    private FoldingFeature.State mCurFoldState;

    public static TopActivityProxy getTopActivityProxy() {
        return topActivityProxy;
    }

    /**
     * 以数据绑定设置内容视图, 绑定对象存入 binding
     */
    public void setBindingContentView(int layoutId) {
        // binding stays null until this runs. Making the activity the lifecycle owner lets
        // LiveData used in binding expressions update the views.
        binding = DataBindingUtil.setContentView(this, layoutId);
        binding.setLifecycleOwner(this);
    }

    /**
     * 页面是否支持横屏 (平板); 不支持时固定竖屏
     */
    public boolean isCurPageSupportLandScape() {
        // Returns true here, so no orientation lock applies unless a subclass returns false.
        // onCreate reads it once.
        return true;
    }

    @Nullable
    public FoldingFeature.State getMCurFoldState() {
        return mCurFoldState;
    }

    /**
     * 折叠屏的折叠状态变化 (页面可见时收到); 子类覆写时先调用 super
     */
    public void onFoldingFeatureChanged(@Nullable FoldingFeature foldingFeature) {
        mCurFoldState = foldingFeature == null ? null : foldingFeature.getState();
    }

    public <T extends UseCase> T obtainUseCase(Class<T> useCaseClass) {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass);
    }

    @Override
    public String getHolderId() {
        return activityId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so getHolderId already returns the saved id while
        // super.onCreate runs. A missing key keeps the random id.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_ACTIVITY_ID) != null) {
            activityId = savedInstanceState.getString(KEY_ACTIVITY_ID);
        }
        super.onCreate(savedInstanceState);
        if (!isCurPageSupportLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (DeviceFilterUtils.isFoldableDevice) {
            // A Java lambda for a Kotlin function type must return Unit.INSTANCE.
            FoldingFeaturesKt.observeFoldingFeature(this, feature -> {
                onFoldingFeatureChanged(feature);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivityProxy.setTopActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ACTIVITY_ID, activityId);
    }

    @Override
    protected void onDestroy() {
        topActivityProxy.clearTopActivity(this);
        // A recreated page keeps the same id, so this also releases what the old instance held
        // under it.
        UseCaseFlyweightFactory.cleanUseCase(activityId);
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(activityId);
        V6RxBus.INSTANCE.clearObservableByHolderId(activityId);
        super.onDestroy();
    }

    /**
     * 以 BaseBindingActivity.Companion.getTopActivityProxy() 取前台页面的写法
     */
    public static final class Companion {

        /**
         * The private constructor leaves only the static getter, which returns the same instance
         * as the public field.
         */
        private Companion() {
        }

        public static TopActivityProxy getTopActivityProxy() {
            return topActivityProxy;
        }
    }
}
