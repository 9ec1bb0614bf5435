/*
 * Fragment whose view is an HFCommonWebView built in onCreateView with a create provider bound to
 * this fragment's lifecycle and a default JS callback, then loaded in onViewCreated from the url
 * argument. onDestroyView destroys the web view and clears the field.
 */
package cn.v6.garnetro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider;
import cn.v6.garnetro.listener.HFWebViewFragmentCallbackImpl;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

/**
 * 房间上面的全屏透明 H5 层: 显示参数 url 的页面 (H5 框架页, 经 SixWebViewCreateProvider 接到房间),
 * 页面要的房间布局问房间给的回调
 */
@Route(path = "/garnetro/hf_common_webview_fragmet")
public class HFCommonWebViewFragment extends BaseFragment {

    private HFCommonWebView webView;
    private HFWebViewFragmentCallbackImpl callBack;

    public void setHFCommonWebViewCallBack(HFWebViewFragmentCallbackImpl callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new HFCommonWebView(requireContext());
        // The provider is set before any url loads, since showUrl runs only later in
        // onViewCreated.
        webView.setWebViewCreateProvider(new SixWebViewCreateProvider(getLifecycle(), true, new SixRoomJsCallbackImpl(requireActivity())));
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments nothing loads and the view stays empty.
        if (getArguments() != null) {
            webView.showUrl(getArguments().getString("url"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.onDestroy();
            // Nulling the field makes onDestroyView safe to run twice.
            webView = null;
        }
    }
}
