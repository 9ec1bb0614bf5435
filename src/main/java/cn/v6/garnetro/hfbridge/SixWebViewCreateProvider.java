package cn.v6.garnetro.hfbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.common.bus.V6RxBus;
import com.huafang.web.core.bridge.HBridge;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.v6.garnetro.hfbridge.method.AppOpenRoomGameMethod;
import cn.v6.garnetro.hfbridge.method.AppTalentRecordVideoMethod;
import cn.v6.garnetro.hfbridge.method.GetInRoomInfoMethod;
import cn.v6.garnetro.hfbridge.method.InviteWechatFriendsToMakeMoneyMethod;
import cn.v6.garnetro.hfbridge.method.SetCenterWebviewHeightMethod;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.event.ShowRecordVideoEvent;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;
import cn.v6.smallvideo.activity.SmallVideoRecordActivity;

/**
 * Joins an H5 framework page (HFCommonWebView) to its screen: the page's JS calls go to the
 * screen's callback, its bridge calls to the hfbridge methods, and the page pauses and resumes with the screen's lifecycle, which
 * also opens the recorder that the page's talent recording asks for (none given: it
 * runs until the screen destroys it).
 */
public class SixWebViewCreateProvider {

    private final Lifecycle lifecycle;
    private final boolean transparent;
    private final SixRoomJsCallbackImpl jsCallback;

    /**
     * @param transparent the page shows over what lies behind it
     */
    public SixWebViewCreateProvider(Lifecycle lifecycle, boolean transparent, SixRoomJsCallbackImpl jsCallback) {
        this.lifecycle = lifecycle;
        this.transparent = transparent;
        this.jsCallback = jsCallback;
    }

    public void onWebViewCreated(HFCommonWebView webView) {
        if (webView.getSixRoomWebView() == null) {
            return;
        }
        View page = webView.getSixRoomWebView().getWebView();
        if (transparent) {
            page.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.setSixRoomJsCallback(jsCallback);
        // the page's bridge calls (window.hfBridge) reach these methods
        HBridge bridge = new HBridge(webView).register(new SetCenterWebviewHeightMethod())
                .register(new GetInRoomInfoMethod(jsCallback)).register(new InviteWechatFriendsToMakeMoneyMethod(jsCallback))
                .register(new AppOpenRoomGameMethod(jsCallback)).register(new AppTalentRecordVideoMethod());
        if (page instanceof android.webkit.WebView) {
            ((android.webkit.WebView) page).addJavascriptInterface(bridge, HBridge.JS_INTERFACE_NAME);
        } else if (page instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) page).addJavascriptInterface(bridge, HBridge.JS_INTERFACE_NAME);
        }
        if (lifecycle != null) {
            // the page's talent recording (AppTalentRecordVideoMethod) opens the recorder while the screen lives
            String holderId = "SixWebViewCreateProvider@" + System.identityHashCode(webView);
            V6RxBus.INSTANCE.toObservable(holderId, ShowRecordVideoEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> webView.getContext().startActivity(new Intent(webView.getContext(), SmallVideoRecordActivity.class)
                            .addFlags(webView.getContext() instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK)));
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    V6RxBus.INSTANCE.clearObservableByHolderId(holderId);
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    if (page instanceof android.webkit.WebView) {
                        ((android.webkit.WebView) page).onResume();
                    } else if (page instanceof com.tencent.smtt.sdk.WebView) {
                        ((com.tencent.smtt.sdk.WebView) page).onResume();
                    }
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    if (page instanceof android.webkit.WebView) {
                        ((android.webkit.WebView) page).onPause();
                    } else if (page instanceof com.tencent.smtt.sdk.WebView) {
                        ((com.tencent.smtt.sdk.WebView) page).onPause();
                    }
                }
            });
        }
    }
}
