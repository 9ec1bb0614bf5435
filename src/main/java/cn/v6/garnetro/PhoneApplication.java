/*
 * Starts the process once per launch. It keeps static handles to the context and instance. It
 * loads the route table before ARouter starts, sets up the image libraries, activity tracking, JS
 * commands and push events, and downloads the app configuration synchronously. The voice module
 * starts at once for a logged-in user; otherwise a static observer waits for the first LoginEvent.
 * It also owns a ViewModelStore for the whole application.
 */
package cn.v6.garnetro;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.core.RouteMap;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renbetix.usecase.AppConfigDownUseCase;

import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.eventreceiver.AlertEventReceiver;
import cn.v6.garnetro.jscommand.JsCommandGenerator;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.routers.NoInstanceException;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.routers.VoiceModuleable;
import cn.v6.garnetro.v6library.utils.FrescoUtil;
import cn.v6.garnetro.v6library.utils.ImageLoaderUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 应用入口：全局 Context、路由和图片库在这里初始化；应用级的 ViewModel（如 IM 未读数）存在这里。
 */
public class PhoneApplication extends Application implements ViewModelStoreOwner {

    /**
     * Set in onCreate to this application; it is null before then.
     */
    public static Context mContext;
    /**
     * 当前是否在房间内
     */
    public static boolean flag = false;
    /**
     * 进房时是否需要查询运营商免流
     */
    public static boolean isGetOperatorFlow = false;

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static PhoneApplication instance;

    /**
     * 提醒红点
     */
    public boolean isShowBadge;
    public boolean isShowNotice;

    /**
     * Lives as long as the process; nothing here clears it.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public static PhoneApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the setup steps and static accessors that follow can reach the
        // application.
        instance = this;
        mContext = this;
        ContextHolder.init(this);
        // 路由表由构建生成的 RouteMap 交给 ARouter
        RouteMap.load();
        ARouter.init(this);
        FrescoUtil.initFresco(this);
        ImageLoaderUtil.initImageLoader(this);
        // 运营活动（广告）跟踪页面栈；数据由 HallActivity 里 AdSystem.init() 拉取
        AdSystem.registerActivityLifeCycle(this);
        // H5 页面的 JS 命令注册
        JsCommandGenerator.getInstance().generatorJsCommand();
        // 页面回到前台时拉起推送服务
        AlertEventReceiver.getInstance().registerEvent();
        // 下载应用配置（拉流 rio 地址等），失败时用上次保存的
        new AppConfigDownUseCase().synchronouslyDownFile(getFilesDir().getPath(), "v6AppConfig");
        // 语音陪聊模块（语聊 IM、语音资料、派单提示）：已登录时随启动初始化，否则在登录时
        if (UserInfoUtils.isLogin()) {
            // Logged in at launch: the module starts now, and no login observer is attached.
            startVoiceModule();
        } else {
            // Not logged in: the first LoginEvent starts the module through VOICE_MODULE_START.
            EventManager.getDefault().attach(VOICE_MODULE_START, LoginEvent.class);
        }
    }

    /**
     * 第一次登录时初始化语音陪聊模块；之后的登录、退出由模块自己跟随
     */
    private static final EventObserver VOICE_MODULE_START = new EventObserver() {
        @Override
        public void onEventChange(Object event, String tag) {
            // Detaches before starting, so later login events do not start the module again.
            EventManager.getDefault().detach(this, LoginEvent.class);
            startVoiceModule();
        }
    };

    /**
     * 主程序经 Routers 取得语音陪聊模块（VoiceModuleable）并初始化它
     */
    static void startVoiceModule() {
        // If no instance is found, the error is only logged and the app carries on without the
        // voice module.
        try {
            ((VoiceModuleable) Routers.getModuleInstance("cn.v6.voicechat.InitVoiceManager", null))
                    .init(ContextHolder.getContext());
        } catch (NoInstanceException e) {
            LogUtils.e("PhoneApplication", "voice module: " + e);
        }
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }
}
