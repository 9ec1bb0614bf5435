/*
 * Wraps a V6Engine around a SurfaceView or TextureView to capture camera video, apply beauty,
 * filter and style-makeup effects, and publish or record it. The constructor sets up the whole
 * pipeline: SDK init, engine creation, beauty with default and saved effects, the camera with the
 * remembered facing and configured size, and then event-bus subscriptions that let UI panels
 * adjust effects later. engineEventListener moves most engine callbacks to the UI thread and
 * forwards them to overridable hooks. For a SurfaceView, surfaceChanged sizes a watermark icon,
 * which startPublish, startRecord and startMultiCall add again along with a leave overlay, mute
 * state and mirror setting. Subclasses supply isSurfaceReady and getRenderTargetType, and most
 * public methods do nothing when engine is null.
 */
package com.taldevo.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import cn.v6.garnetro.sls.AliyunSLS;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.EffectGameEndEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.V6StreamerUseCase;
import cn.v6.garnetro.v6streamer.bean.EffectButtonItem;
import cn.v6.garnetro.v6streamer.effect.BeautyParamConfig;
import cn.v6.garnetro.v6streamer.effect.BeautyParamsRecord;
import cn.v6.garnetro.v6streamer.effect.BeautySetParams;
import cn.v6.garnetro.v6streamer.effect.ByteBeautyParam;
import cn.v6.garnetro.v6streamer.effect.CameraEffectEvent;
import cn.v6.garnetro.v6streamer.effect.CameraParam;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;
import cn.v6.garnetro.v6streamer.effect.FilterEvent;
import cn.v6.garnetro.v6streamer.effect.FilterParamsUtil;
import cn.v6.garnetro.v6streamer.effect.FilterSetParams;
import cn.v6.garnetro.v6streamer.effect.MakeUpEvent;
import cn.v6.garnetro.v6streamer.effect.MakeUpParamsUtil;
import cn.v6.garnetro.v6streamer.effect.MakeUpSetParams;
import cn.v6.garnetro.v6streamer.effect.OpenBeautyEvent;
import cn.v6.garnetro.v6streamer.effect.V6STDefaultProvider;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.renbetix.bean.AppConfigInfoBean;
import com.renbetix.config.AppConfigInfo;
import com.taldevo.config.V6PublishConfig;
import com.v6.core.sdk.V6CoreSdk;
import com.v6.core.sdk.V6Engine;
import com.v6.core.sdk.bean.V6IconParam;
import com.v6.core.sdk.bean.V6LiveParam;
import com.v6.core.sdk.constants.V6BeautyAdjustType;
import com.v6.core.sdk.constants.V6BeautyType;
import com.v6.core.sdk.constants.V6CameraFlashMode;
import com.v6.core.sdk.constants.V6RenderTargetType;
import com.v6.core.sdk.listener.EffectGameListener;
import com.v6.core.sdk.listener.V6EngineEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity passed in must be a BaseFragmentActivity, because subscribeEvents casts it to read
 * its holder id. The render view must already exist, because the constructor posts a delayed task
 * on it.
 */
public abstract class BaseCameraDisplayV2 {

    /**
     * Icon key used both to add the watermark and to remove it in surfaceChanged before a new one
     * is built.
     */
    public static final String WATER_MARK_KEY = "waterMark";
    /**
     * Fallback capture size, used when V6PublishConfig returns null for width or height: a null
     * width gives 1280 and a null height gives 720.
     */
    public final static int WIDTH = 1280;//图片像素宽
    public final static int HEIGHT = 720;//图片像素高
    public final String TAG = "BaseCameraDisplayV2";
    /**
     * Held weakly so this object does not keep the Activity reachable through this field;
     * subscribeEvents returns without subscribing once it is cleared.
     */
    public final WeakReference activityRef;
    protected Context mContext;
    /**
     * Built only in surfaceChanged, so it stays null until a SurfaceView reports a size, and
     * publish, record and multi-call skip it until then.
     */
    public V6IconParam waterMarkIcon;
    /**
     * Set to TX in the constructor, which makes the saved filter and makeup use their getTxPath
     * paths instead of getPath.
     */
    public V6BeautyType beautyType;
    protected View mRenderView;
    protected V6Engine engine;
    /**
     * Last mirror decision stored by setMirror; changeCamera passes it to applyMirror for the
     * camera about to become active.
     */
    public boolean mirror;
    /**
     * When set, publish and multi-call add a copy of its bitmap that fills the view, under the key
     * "leaveStickyTag".
     */
    protected V6IconParam leaveIcon;
    /**
     * Created lazily by applyDefaultBeauty, and addBeautyParam depends on that having happened.
     */
    public ByteBeautyParam beautyParam; // 美颜

    /**
     * surfaceChanged builds no watermark while this returns false.
     */
    public abstract boolean isSurfaceReady();
    /**
     * Target that every watermark addIcon call uses.
     */
    public abstract V6RenderTargetType getRenderTargetType();
    /**
     * False unless the app config exists and enables it. It gates every addIcon of the watermark,
     * but not the building of the icon.
     */
    public boolean waterMarkEnabled = false;
    /**
     * Passed to engine.mute each time publish or multi-call starts; nothing in this class changes
     * it.
     */
    protected boolean isMute = false;

    public BaseCameraDisplayV2(Activity activity, View renderView) {
        LogUtils.d(TAG, "BaseCameraDisplay2 : ");
        mContext = activity;
        activityRef = new WeakReference(activity);
        beautyType = V6BeautyType.V6_BEAUTY_TYPE_TX;
        AppConfigInfoBean infoBean = AppConfigInfo.INSTANCE.getConfigFileBean();
        // With no config bean the watermark stays disabled.
        if (infoBean != null) {
            waterMarkEnabled = infoBean.isOpenPublishWaterMark();
        }
        mRenderView = renderView;
        // The SDK is initialised before createEngine; both steps run on every construction.
        V6CoreSdk.initSDK(V6StreamerUseCase.getResourceSoPath(), ContextHolder.getContext());
        if (renderView instanceof SurfaceView || renderView instanceof TextureView) {
            engine = V6Engine.createEngine(activity, UserInfoUtils.getLoginUID());
            // Only a SurfaceView registers surfaceCallback, so with a TextureView this class never
            // builds a watermark.
            if (renderView instanceof SurfaceView) {
                SurfaceHolder surfaceHolder = ((SurfaceView) renderView).getHolder();
                surfaceHolder.addCallback(surfaceCallback);
            }
            engine.setEngineEventListener(engineEventListener);
            engine.setCameraPreviewView(renderView, V6PublishConfig.getCaptureFps());
            LogUtils.d(TAG, "BaseCameraDisplay2 : capture Fps = " + V6PublishConfig.getCaptureFps());
            StringBuilder sb = new StringBuilder();
            // Reports the configured beauty type with error code 0, even though the engine is
            // opened with the beautyType field.
            reportBeautyLog(sb.append("beautyType = ").append(V6PublishConfig.getBeautyType()).toString(), 0);
            // 先开启美颜功能
            engine.openBeauty(true, beautyType, new V6STDefaultProvider(mContext));

            // 然后开启对应的参数设置
            applyDefaultEffects();

            // changeCamera stores 0 after switching away from the front camera, so 0 becomes false
            // here and any other stored ID becomes true.
            int cameraID = StreamerCaretaker.getInstance().retrieveMemento().getCameraID();
            Integer capWi = V6PublishConfig.getCaptureWidth();
            int captureWidth = capWi == null? WIDTH: capWi;
            Integer capHi = V6PublishConfig.getCaptureHeight();
            int captureHeight = capHi == null? HEIGHT: capHi;
            engine.enableCamera(true, cameraID == 0 ? false : true, captureWidth, captureHeight);

            subscribeEvents();
            // Exposure and zoom limits are read after a fixed 1000 ms delay on the render view's
            // queue, not straight after enableCamera.
            mRenderView.postDelayed(() -> {
                syncCameraParams();
            }, 1000);

            // The live timestamp overlay is shown only when the stored flag "key_show_live_time"
            // is true; the default is false.
            if ((boolean) LocalKVDataStore.get("key_show_live_time", false)) {
                engine.showLiveTimeStamp();
            }
        } else {
            // When logging is off, an unsupported view type leaves engine null with no error, and
            // every engine-guarded method becomes a no-op.
            if (LogUtils.isOpen()) {
                throw new ClassCastException("view must be SurfaceView or TextureView");
            }
        }
    }

    /**
     * Subscribes to five event types scoped to the activity's holder id. Each is delivered on the
     * main thread and bound to mRenderView through AutoDisposeViewProvider. Each handler calls
     * into the engine methods below.
     */
    private void subscribeEvents() {
        // A cleared activity means no subscriptions at all, so UI panels cannot change effects for
        // this instance.
        if (activityRef.get() == null) {
            return;
        }
        // 美颜风格,美白等调节事件
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activityRef.get()).getHolderId(), EffectEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mRenderView)))
                .subscribe(event -> onEffectEvent(event));
        // 化妆事件
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activityRef.get()).getHolderId(), MakeUpEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mRenderView)))
                .subscribe(event -> onMakeUpEvent(event));
        // 滤镜事件
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activityRef.get()).getHolderId(), FilterEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mRenderView)))
                .subscribe(event -> onFilterEvent(event));
        // 开启美颜事件
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activityRef.get()).getHolderId(), OpenBeautyEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mRenderView)))
                .subscribe(event -> onOpenBeautyEvent(event));
        // 设备属性事件
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activityRef.get()).getHolderId(), CameraEffectEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mRenderView)))
                .subscribe(event -> onCameraEffectEvent(event));
    }

    /**
     * restore() runs first, and then the exposure-compensation range, zoom support and maximum
     * zoom are copied from the live engine into the CameraParam singleton.
     */
    private void syncCameraParams() {
        CameraParam.INSTANCE.restore();
        CameraParam.INSTANCE.setCAMERA_MAX_EXPOSURE_COMPENSATION(
                engine.getMaxExposureCompensation());
        CameraParam.INSTANCE.setCAMERA_MIN_EXPOSURE_COMPENSATION(
                engine.getMinExposureCompensation());
        CameraParam.INSTANCE.setZoomSupported(engine.isZoomSupported());
        CameraParam.INSTANCE.setMaxZoomLevel(engine.getMaxZoomLevel());
    }

    /**
     * Opening always uses the TX type and a new default provider; closing calls closeBeauty with
     * no further arguments.
     */
    public final void onOpenBeautyEvent(OpenBeautyEvent event) {
        if (event.isOpen()) {
            engine.openBeauty(true, V6BeautyType.V6_BEAUTY_TYPE_TX, new V6STDefaultProvider(mContext));
        } else {
            engine.closeBeauty();
        }
    }

    /**
     * Type 9999 returns without any change. For type 2000 the value is cut to an int (for example
     * 1.7 becomes 1) and sent here, then sent again inside applyCameraEffect. All other types
     * reach applyCameraEffect, which ignores them.
     */
    public final void onCameraEffectEvent(CameraEffectEvent effectEvent) {
        int effectType = effectEvent.getEffectType();
        // 9999: 重置
        if (effectType == 9999) {
            return;
        }
        // 2000: 曝光补偿
        if (effectType == 2000) {
            engine.setExposureCompensation((int) effectEvent.getValue());
        }
        applyCameraEffect(effectType, effectEvent.getValue());
    }

    public final void onEffectEvent(EffectEvent event) {
        int effectType = event.getEffectType();
        // A reset reapplies every default beauty value and rewrites the recorded beauty
        // parameters. Any other type goes to adjustBeautyValue, which drops types it cannot map.
        if (effectType == 9999) {
            applyDefaultBeauty();
            return;
        }
        adjustBeautyValue(effectType, event.getValue());
    }

    public final void onMakeUpEvent(MakeUpEvent event) {
        applyStyleMakeUp(event.getPath(), event.getValue());
    }

    public final void onFilterEvent(FilterEvent event) {
        applyFilter(event.getPath(), event.getValue());
    }

    /**
     * Restores the style makeup. A stored index inside the config list selects that item and
     * overrides its node value with the stored intensity. A missing or out-of-range index (default
     * -1) falls back to item 2 with its own value; for example, index 5 with 4 items uses item 2.
     * Any exception, such as a list shorter than three items or a null composer node at the path
     * lookup, is printed and leaves the makeup unapplied and unrecorded.
     */
    public final void applySavedMakeUp() {
        try {
            // The casts expect an int and a float to be stored; any other stored type throws here
            // and is caught below.
            int styleIndex = (int) LocalKVDataStore.get("style_index", -1);
            float alpha = (float) LocalKVDataStore.get("style_intensity_beauty", 0f);
            ArrayList<EffectButtonItem> items = BeautyParamConfig.INSTANCE.getMakeUpParamConfig();
            EffectButtonItem styleItem;
            if (styleIndex > -1 && styleIndex < items.size()) {
                styleItem = items.get(styleIndex);
                if (styleItem.getComposerNode() != null) {
                    styleItem.getComposerNode().setValue(alpha);
                }
            } else {
                styleItem = items.get(2);
            }
            String defaultStylePath = styleItem.getComposerNode().getPath();
            String ttStylePath = styleItem.getComposerNode().getTxPath();
            defaultStylePath = beautyType == V6BeautyType.V6_BEAUTY_TYPE_TX ? ttStylePath : defaultStylePath;
            // This value is either the stored intensity or, on fallback, the item's own value, and
            // it is applied and recorded unchanged.
            float nodeValue = styleItem.getComposerNode().getValue();
            applyStyleMakeUp(defaultStylePath, nodeValue);
            int nodeType = styleItem.getComposerNode() != null ? styleItem.getComposerNode().getType() : 0;
            String effect = MakeUpParamsUtil.INSTANCE.getStringResources(nodeType, mContext.getResources());
            // Recorded with its display name and default value; startPublish later uploads it
            // through BeautyParamsRecord.upload.
            BeautyParamsRecord.INSTANCE.setMakeUpParam(new MakeUpSetParams(effect, nodeValue, styleItem.getDefValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as applySavedMakeUp, but it uses the keys "filter_index" and
     * "value_filter_intensity", the filter config list, and item 1 as the fallback. Exceptions are
     * caught and printed, so a failure here does not stop the makeup step that follows.
     */
    public final void applySavedFilter() {
        try {
            int filterIndex = (int) LocalKVDataStore.get("filter_index", -1);
            float alpha = (float) LocalKVDataStore.get("value_filter_intensity", 0f);
            ArrayList<EffectButtonItem> items = BeautyParamConfig.INSTANCE.getFilterParamConfig();
            EffectButtonItem filterItem;
            if (filterIndex > -1 && filterIndex < items.size()) {
                filterItem = items.get(filterIndex);
                if (filterItem.getComposerNode() != null) {
                    filterItem.getComposerNode().setValue(alpha);
                }
            } else {
                filterItem = items.get(1);
            }
            if (filterItem == null) {
                return;
            }
            String localPath = filterItem.getComposerNode().getPath();
            String ttPath = filterItem.getComposerNode().getTxPath();
            String path = beautyType == V6BeautyType.V6_BEAUTY_TYPE_TX ? ttPath : localPath;
            float nodeValue = filterItem.getComposerNode().getValue();
            applyFilter(path, nodeValue);
            int nodeType = filterItem.getComposerNode() != null ? filterItem.getComposerNode().getType() : 0;
            String effect = FilterParamsUtil.INSTANCE.getStringResources(nodeType, mContext.getResources());
            BeautyParamsRecord.INSTANCE.setFilterParam(new FilterSetParams(effect, nodeValue, filterItem.getDefValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the default SparseArray in ascending key order. It pushes each value to the engine and
     * collects it in a new list, which then replaces the recorded beauty parameters as a whole.
     * The list is recorded even when the engine is null and nothing was applied.
     */
    public final void applyDefaultBeauty() {
        if (beautyParam == null) {
            beautyParam = new ByteBeautyParam();
        }
        ArrayList<BeautySetParams> params = new ArrayList<>();
        SparseArray<Float> effectMaps = beautyParam.getDefaultEffectParams();
        for (int i = 0; i < effectMaps.size(); i++) {
            int effectType = effectMaps.keyAt(i);
            Float value = effectMaps.get(effectType);
            adjustBeautyValue(effectType, value);

            // 记录参数
            addBeautyParam(params, effectType, value);
        }
        // 上报
        BeautyParamsRecord.INSTANCE.setBeautyParam(params);
    }

    /**
     * Requires beautyParam to be non-null; applyDefaultBeauty creates it before its first call
     * here.
     */
    public final void addBeautyParam(ArrayList<BeautySetParams> beautyParamValues, int type, Float value) {
        beautyParam.addBeautySetParams(beautyParamValues, type, value);
    }

    /**
     * Called by the constructor only after openBeauty. The filter and makeup steps each catch
     * their own exceptions, so one failing does not skip the other.
     */
    public final void applyDefaultEffects() {
        // 1. 所有的默认美颜
        applyDefaultBeauty();
        // 2. 保存的滤镜
        applySavedFilter();
        // 3. 保存的风格化妆
        applySavedMakeUp();
    }

    public void log(String msg) {
        // Null or empty messages are dropped; any other message goes to both the file log and the
        // debug log.
        if (!TextUtils.isEmpty(msg)) {
            LogUtils.dToFile(TAG + "---- 推流库", msg);
            LogUtils.d("V6CoreSDK message ---- ", msg + "");
        }
    }

    /**
     * Each engine callback except onDrawFrame is moved onto the UI thread with
     * doOnUiThreadBySubscriber. onDrawFrame is forwarded on the engine's calling thread, so
     * overrides of it must not assume the UI thread.
     */
    public V6EngineEventListener engineEventListener = new V6EngineEventListener() {

        // These five helpers reach the outer hooks through BaseCameraDisplayV2.this, because
        // inside this anonymous class an unqualified onError or onMessage resolves to the
        // listener's own method of that name.
        public void error(int error, String msg) {
            BaseCameraDisplayV2.this.onError(error, msg);
        }

        public void message(String msg) {
            BaseCameraDisplayV2.this.onMessage(msg);
        }

        public void streamPublished(String url, String json) {
            BaseCameraDisplayV2.this.onStreamPublishedCallback(url, json);
        }

        public void cameraReady(int params, int value) {
            BaseCameraDisplayV2.this.onCameraReady(params, value);
        }

        public void disconnected(int errorType) {
            BaseCameraDisplayV2.this.onDisconnect(errorType);
        }

        @Override
        public void onError(int error, String msg) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> error(error, msg));
        }

        @Override
        public void onMessage(String msg) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> message(msg));
        }

        @Override
        public void onDrawFrame(EGLContext context, int textureId, int mTextureWidth, int mTextureHeight) {
            BaseCameraDisplayV2.this.onDrawFrame(context, textureId, mTextureWidth, mTextureHeight);
        }

        @Override
        public void onStreamPublishedCallback(String url, String json) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> streamPublished(url, json));
        }

        @Override
        public void onConnect() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(BaseCameraDisplayV2.this::onConnect);
        }

        @Override
        public void onChangeToAVC() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(BaseCameraDisplayV2.this::onChangeToAVC);
        }

        @Override
        public void onDisconnect(int errorType) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> disconnected(errorType));
        }

        @Override
        public void onCameraReady(int params, int value) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> cameraReady(params, value));
        }

        @Override
        public void onFaceUComplete() {
            RxSchedulersUtil.doOnUiThreadBySubscriber(BaseCameraDisplayV2.this::onFaceUComplete);
        }
    };

    /**
     * The empty hooks from here to onFaceUComplete are extension points for subclasses; all except
     * onDrawFrame run on the UI thread.
     */
    public void onCameraReady(int params, int value) {
    }

    public void onDrawFrame( EGLContext context, int textureId, int mTextureWidth, int mTextureHeight){

    }

    public void onStreamPublishedCallback(String url, String json) {

    }

    public void onDisconnect(int errorType) {

    }

    public void onConnect() {

    }

    public void onChangeToAVC() {

    }

    public void onFaceUComplete() {

    }

    /**
     * Only codes -134 and -100 are handled: the error is logged to file, the default provider's
     * license is reset, the message is reported with its code, and the model-file flag is set to
     * false. Other codes are ignored here.
     */
    public void onError(int error, String msg) {
        if (error == -134 || error == -100) {
            LogUtils.eToFile(TAG, "美颜错误 : error = " + error + "; msg = " + msg);
            V6STDefaultProvider.resetLicense();
            reportBeautyLog(msg, error);
            BeautyEffectResPresenter.getInstance().isExistModelFiles(false);
        }
    }

    public void onMessage(String msg) {
        log(msg);
    }

    /**
     * Registered only for a SurfaceView in the constructor; only surfaceChanged does any work.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogUtils.d(TAG, "surfaceChanged === width = " + width + "   height = " + height);
            // The render view, context and engine must all exist, and the subclass must report the
            // surface ready, before a watermark is built.
            if (engine == null || mRenderView == null || mContext == null) {
                return;
            }
            if (!isSurfaceReady()) {
                return;
            }
            // The previous watermark under WATER_MARK_KEY is removed from the output before a new
            // one is sized for the current surface.
            engine.removeIcon(V6RenderTargetType.V6_RENDER_TO_OUTPUT, WATER_MARK_KEY);
            // 水印
            Bitmap waterBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.water_mark);
            // If decoding fails, the old watermark stays removed and waterMarkIcon keeps its
            // earlier value.
            if (waterBitmap == null) {
                return;
            }
            // 水印大小 固定，位置固定
            float showWidthBitmapF = waterBitmap.getWidth() / (DisPlayUtil.isLandscape() ? 1920f : 1080f);
            float showHeightBitmapF = waterBitmap.getHeight() / (DisPlayUtil.isLandscape() ? 1080f : 1920f);
            float left = 1080 - waterBitmap.getWidth() - (1.0f * DensityUtil.dip2px(18f));
            left = left / 1080f * width;
            float top = 1.0f * DensityUtil.dip2px(80f) / 1920f * height;
            V6IconParam.Builder builder = new V6IconParam.Builder();
            // Adding 0.5 before the int cast rounds each coordinate and size to the nearest pixel.
            waterMarkIcon = builder.setBitmap(waterBitmap)
                    .setLocation((int) (left + 0.5f), (int) (top + 0.5f))
                    .setViewSize((int) (showWidthBitmapF * width + 0.5f), (int) (showHeightBitmapF * height + 0.5f))
                    .setToView(false)
                    .setKey(WATER_MARK_KEY).build();
            // The icon is always stored, so a later publish can reuse it, but it is shown now only
            // when the flag allows.
            if (waterMarkEnabled) {
                // 开关未开启，不显示水印
                engine.addIcon(getRenderTargetType(), waterMarkIcon);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    /**
     * 切换前后置
     */
    public void changeCamera() {
        // Mirroring is set for the camera that will be active after the switch, and the switch
        // happens after that. The memento then records 0 when the back camera is now active and 1
        // when the front one is, which the constructor reads on the next start.
        if (engine != null) {
            boolean preIsFrontCamera = engine.isFrontCamera();
            applyMirror(!preIsFrontCamera, mirror);
            engine.switchCamera();
            if (preIsFrontCamera) {
                StreamerCaretaker.getInstance().retrieveMemento().setCameraID(0);
            } else {
                StreamerCaretaker.getInstance().retrieveMemento().setCameraID(1);
            }
        }
    }

    public final boolean shouldMirror(boolean isFrontCamera, boolean mirror) {
        // A true mirror argument wins. Otherwise the front camera uses the stored "is_mirror"
        // preference (default true). All callers in this class pass false, so for the front camera
        // the stored preference decides.
        if (mirror) {
            return true;
        }
        if (isFrontCamera) {
            return (boolean) LocalKVDataStore.get(0, "is_mirror", true);
        } else {
            // 后置永远镜像
            return true;
        }
    }

    public final void applyMirror(boolean isFront, boolean mirror_) {
        // Front camera: the output mirror flag is the inverse of mirror_, so mirror_ true sends
        // false. Back camera: false is always sent. Nothing happens without an engine.
        if (getV6Engine() != null) {
            if (isFront) {
                engine.setMirror(V6RenderTargetType.V6_RENDER_TO_OUTPUT, !mirror_, false);
            } else {
                engine.setMirror(V6RenderTargetType.V6_RENDER_TO_OUTPUT, false, false);
            }
        }
    }

    /**
     * 摄像头缩放
     */
    public void scaleCamera(float scale) {
        if (engine != null) {
            engine.zoomCamera(scale);
        }
    }

    /**
     * 设置视频聚焦位置
     */
    public void setFocusArea(float x, float y, int width, int height) {
        if (engine != null) {
            engine.setFocusArea(x, y, width, height);
        }
    }

    public void startMultiCall() {
        // Repeats the publish setup without starting a stream: the watermark if allowed, a
        // full-view leave overlay on the output, mute state, and the mirror derived from the
        // current camera.
        if (engine != null) {
            if (waterMarkIcon != null && waterMarkEnabled) {
                engine.addIcon(getRenderTargetType(), waterMarkIcon);
            }
            if (leaveIcon != null) {
                // The overlay uses the view's current pixel size, which is 0x0 if the view has not
                // been laid out yet.
                V6IconParam iconParam = new V6IconParam.Builder()
                        .setBitmap(leaveIcon.getBitmap())
                        .setLocation(0f, 0f)
                        .setViewSize(mRenderView.getWidth(), mRenderView.getHeight())
                        .setKey("leaveStickyTag").setToView(false)
                        .build();
                engine.addIcon(V6RenderTargetType.V6_RENDER_TO_OUTPUT, iconParam);
            }
            engine.mute(isMute);
            setMirror(isFrontCamera(), shouldMirror(isFrontCamera(), false));
        }
    }

    /**
     * 开始推流
     */
    public void startPublish(V6LiveParam param) {
        // 提交美颜项上报数据
        BeautyParamsRecord.INSTANCE.upload();

        // The beauty report above is uploaded even without an engine. Publishing starts before the
        // overlays, mute and mirror are applied.
        if (engine != null) {
            engine.startPublishing(param);
            if (waterMarkIcon != null && waterMarkEnabled) {
                engine.addIcon(getRenderTargetType(), waterMarkIcon);
            }
            if (leaveIcon != null) {
                // 开播时直接显示
                if (mRenderView != null) {
                    V6IconParam iconParam = new V6IconParam.Builder()
                            .setBitmap(leaveIcon.getBitmap())
                            .setLocation(0f, 0f)
                            .setViewSize(mRenderView.getWidth(), mRenderView.getHeight())
                            .setKey("leaveStickyTag").setToView(false)
                            .build();
                    engine.addIcon(V6RenderTargetType.V6_RENDER_TO_OUTPUT, iconParam);
                }
            }
            engine.mute(isMute);
            setMirror(isFrontCamera(), shouldMirror(isFrontCamera(), false));
        }
    }

    public V6Engine getV6Engine() {
        return engine;
    }

    /**
     * 开始录制
     *
     * @param path
     * @param captureWidth
     * @param captureHeight
     */
    public void startRecord(String path, int captureWidth, int captureHeight) {
        // Starts recording and then adds the watermark and mirror setting; unlike publishing, it
        // does not add the leave overlay or set mute.
        if (engine != null) {
            engine.startRecord(path, captureWidth, captureHeight);
            if (waterMarkIcon != null && waterMarkEnabled) {
                engine.addIcon(getRenderTargetType(), waterMarkIcon);
            }
            setMirror(isFrontCamera(), shouldMirror(isFrontCamera(), false));
        }
    }

    /**
     * Reports false, meaning not front, when there is no engine.
     */
    public boolean isFrontCamera() {
        if (engine != null) {
            return engine.isFrontCamera();
        }
        return false;
    }

    public void saveCameraImage(String path) {
        // Writes the current camera capture to the given path through the engine; it is a no-op
        // without an engine.
        if (engine != null) {
            engine.saveCameraCapture(path);
        }
    }

    public void saveCapture(String path) {
        if (engine != null) {
            engine.saveCameraCapture(path);
        }
    }

    public void changeFlashMode() {
        if (engine == null) {
            return;
        }
        // Toggles the flash from the engine's current state: on becomes off, and anything else
        // becomes on.
        if (isFlashModeOn()) {
            engine.setCameraeFlashMode(V6CameraFlashMode.V6_CAMERA_FLASH_OFF);
        } else {
            engine.setCameraeFlashMode(V6CameraFlashMode.V6_CAMERA_FLASH_ON);
        }
    }

    public void stopEffectGame() {
        if (engine != null) {
            engine.stopEffectGame();
        }
    }

    public void onResume() {
        if (engine != null) {
            engine.onResume();
        }
        LogUtils.e(TAG, "onResume");
    }

    public void onPause() {
        if (engine != null) {
            engine.onPause();
        }
        LogUtils.e(TAG, "onPause");
    }

    public void destroy() {
        if (engine != null) {
            // The engine is released, and an empty list is then stored asynchronously under
            // "camera_params_key" whether or not an engine existed.
            engine.release();
        }
        LogUtils.e(TAG, "destroy()----");
        LocalKVDataStore.putObjectAsync("camera_params_key", new ArrayList<>());
    }

    public void setEffectMotion(String result) {
        if (engine != null) {
            // Sends the result string to the engine as a "motion" effect with 0 as its third
            // argument.
            engine.setTEEffect("motion", result, 0);
        }
    }

    public void setFaceU(String result) {
        LogUtils.d(TAG, "setFaceU--zipPath: " + result);
        // A null or empty path clears the current sticker; any other path loads that sticker.
        if (!TextUtils.isEmpty(result)) {
            applySticker(result);
        } else {
            clearStickerEffect();
        }
    }

    public final void applySticker(String path) {
        if (engine != null && mRenderView != null) {
            engine.loadSticker(path);
            LogUtils.eToFile(TAG, "adjustFilter--path: " + path);
        }
    }

    public final void applyFilter(String path, float value) {
        // Loads the filter and then sets its intensity; both engine and view must exist or nothing
        // happens.
        if (engine != null && mRenderView != null) {
            engine.loadFilter(path);
            engine.adjustFilter(value);
            LogUtils.eToFile(TAG, "adjustFilter--path: " + path + "  value : " + value);
            LogUtils.e(TAG, "adjustFilter--path: " + new V6STDefaultProvider(mContext).getFilterPath());
        }
    }

    public final void clearStickerEffect() {
        if (engine != null && mRenderView != null) {
            engine.clearSticker();
            LogUtils.eToFile(TAG, "clearSticker()");
        }
    }

    public boolean isPublishConnected() {
        if (engine != null) {
            return engine.isPublishConnected();
        }
        return false;
    }

    public boolean isFlashModeOn() {
        if (engine != null) {
            return engine.isFlashModeOn();
        }
        return false;
    }

    public final void adjustBeautyValue(int type, float value) {
        // Unmapped types are ignored silently, with no engine call and no log entry.
        if (engine != null && mRenderView != null) {
            V6BeautyAdjustType beautyAdjustType = transformBeautyType(type);
            if (beautyAdjustType != null) {
                engine.adjustBeauty(beautyAdjustType, value);
                LogUtils.dToFile(TAG, "adjustBeauty() -- beautyType : " + type + "value : " + value);
            }
        }
    }

    public final void applyCameraEffect(int type, float value) {
        // Only type 2000 does anything; the value is cut toward zero, so -1.8 becomes -1.
        if (type == 2000) {
            engine.setExposureCompensation((int) value);
        }
    }

    public final void applyStyleMakeUp(String zipPath, float ratio) {
        // Loads the makeup zip and then sets its strength; both engine and view must exist.
        if (engine != null && mRenderView != null) {
            engine.loadStyleMakeUp(zipPath);
            engine.adjustStyleMakeUp(ratio);
            LogUtils.eToFile(TAG, "adjustStyleMakeUp--path: " + zipPath + "  value : " + ratio);
        }
    }

    /**
     * Each code from 1000 through 1024 maps to one adjust type; any other code, including 9999 and
     * 2000, returns null.
     */
    public V6BeautyAdjustType transformBeautyType(int type) {
        V6BeautyAdjustType result = null;
        switch (type) {

            case 1023:
                result = V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_EYE_WIDTH;
                break;
            case 1024:
                result = V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_EYE_HEIGHT;
                break;
            case 1018:
                result = V6BeautyAdjustType.TYPE_BEAUTY_BEF_BEAUTY_REMOVE_POUCH;
                break;
            case 1019:
                result = V6BeautyAdjustType.TYPE_BEAUTY_BEF_BEAUTY_SMILES_FOLDS;
                break;
            case 1020:
                result = V6BeautyAdjustType.TYPE_BEAUTY_FACE_SMOOTH3;
                break;
            case 1015:
                result = V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_EYE_SPACING;
                break;
            case 1016:
                result = V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_ROTATEEYE;
                break;
            case 1017:
                result = V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_INTERNAL_DEFORM_MOVNOSE;
                break;

            case 1000:
                result = V6BeautyAdjustType.TYPE_BEAUTY_FACE_SMOOTH;
                break;
            case 1002:
                result = V6BeautyAdjustType.TYPE_BEAUTY_FACE_SHARPEN;
                break;
            case 1001:
                result = V6BeautyAdjustType.TYPE_BEAUTY_FACE_WHITEN_SKIN;
                break;
            case 1003:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_FACE_OVERALL;
                break;
            case 1009:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_BRIGHTEN_EYE;
                break;
            case 1006:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_CHIN;
                break;
            case 1004:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_EYE;
                break;
            case 1005:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_FOREHEAD;
                break;
            case 1008:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_MOUTH_ZOOM;
                break;
            case 1007:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_NOSE_LEAN;
                break;
            case 1010:
                result = V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_WHITEN_TEETH;
                break;
            case 1011:
                result = V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_BASE_REDDEN;
                break;
            case 1013:
                result = V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_PLASTIC_APPLE_MUSLE;
                break;
            case 1014:
                result = V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_PLASTIC_SHRINK_CHEEKBONE;
                break;
            case 1012:
                result = V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_PLASTIC_THINNER_HEAD;
                break;
            case 1021:
                result = V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_SHOUSHEN;
                break;
            case 1022:
                result = V6BeautyAdjustType.TYPE_BEAUTY_NOISE_REDUCE;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Stores the decision first so changeCamera can reuse it, then applies it to the output.
     */
    public void setMirror(boolean frontCamera, boolean isNeedMirror) {
        this.mirror = isNeedMirror;
        applyMirror(frontCamera, isNeedMirror);
    }

    /**
     * Created on the first startEffectGame call and reused for every later game.
     */
    public EffectGameListener effectGameListener;

    /**
     * When a game ends, the listener posts an EffectGameEndEvent with the score string on the bus,
     * without a holder id.
     */
    public void startEffectGame(String json) {
        if (engine != null) {
            if (effectGameListener == null) {
                effectGameListener = new EffectGameListener() {
                    @Override
                    public void onStartGame() {
                        LogUtils.d(TAG, "onStartGame");
                    }

                    @Override
                    public void onEndGame(String score) {
                        LogUtils.d(TAG, "onEndGame score = " + score);
                        V6RxBus.INSTANCE.postEvent(new EffectGameEndEvent(score));
                    }
                };
            }
            engine.startEffectGame(json, effectGameListener);
        }
    }

    /**
     * 上报美颜日志
     *
     * @param msg
     * @param errorCode
     */
    public final void reportBeautyLog(String msg, int errorCode) {
        // Sends a single "msg" entry under the "BeautyMsg" topic. The content is inserted as raw
        // text, so msg "x" with code 0 becomes {errorCode:0,content:x}.
        Map<String, String> items = new HashMap<>();
        items.put("msg", "{errorCode:" + errorCode + ",content:" + msg + "}");
        AliyunSLS.INSTANCE.addLog(items, "BeautyMsg");

    }
}
