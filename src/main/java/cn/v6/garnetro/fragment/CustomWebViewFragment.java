/*
 * Fragment whose entire view is a CommonWebView created in onCreateView; onViewCreated installs
 * the JS callback before loading the url, and onDestroyView tears the web view down and drops it.
 * Both callback hooks post on V6RxBus rather than acting locally, so the host page owns sharing
 * and photo taking.
 */
package cn.v6.garnetro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.bean.EventShareBean;
import cn.v6.garnetro.event.WebViewFragmentEvent;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.webfunction.WebFunctionAssembler;
import cn.v6.garnetro.widgets.phone.CommonWebView;
import cn.v6.garnetro.widgets.phone.EventSharePage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.bus.V6RxBus;
import com.google.gson.Gson;

/**
 * 显示参数 url 网页的页面（特权中心等页内的一页）：网页要分享时发出带分享页的 WebViewFragmentEvent（类型 0），
 * 要拍证件照时发出类型 1 及拍摄的一面，照片上传后由 setUploadCompleteToH5 把地址交还网页
 */
@Route(path = "/garnetro/custom_webview")
public class CustomWebViewFragment extends BaseFragment {

    /**
     * 网页接收上传结果的函数（window.cn6web 上）
     */
    private static final String FUNCTION_UPLOAD_COMPLETE = "appShootIDCardComplete";

    private CommonWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new CommonWebView(requireContext());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback is set before showUrl below, so the page's calls reach these overrides from
        // the first load.
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(requireActivity()) {
            @Override
            public void showShareDialog(String shareJson) {
                EventShareBean shareBean = new Gson().fromJson(shareJson, EventShareBean.class);
                // A null bean, as Gson gives for empty input, or a detached fragment posts
                // nothing, since the share page needs an activity.
                if (shareBean != null && getActivity() != null) {
                    V6RxBus.INSTANCE.postEvent(new WebViewFragmentEvent(0, new EventSharePage(getActivity(), shareBean), null));
                }
            }

            @Override
            public void appShootIDCard(String side) {
                V6RxBus.INSTANCE.postEvent(new WebViewFragmentEvent(1, null, side));
            }
        });
        // Missing arguments pass a null url to showUrl.
        webView.showUrl(getArguments() == null ? null : getArguments().getString("url"));
    }

    /**
     * 把拍摄的一面（side）上传后的地址交给网页
     */
    public void setUploadCompleteToH5(String link, String side) {
        // Guards calls made after onDestroyView nulled webView or before the view exists.
        if (webView != null && webView.getSixWebView() != null) {
            webView.getSixWebView().exeJavascript(WebFunctionAssembler.assembleFunction(FUNCTION_UPLOAD_COMPLETE, link, side));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.onDestroy();
            // Nulling the field makes later setUploadCompleteToH5 calls no-ops.
            webView = null;
        }
    }
}
