/*
 * Shows the web page given by the "Url" argument inside a dialog fragment, which can also be
 * opened through its ARouter path. The whole view is a CommonWebView created in onCreateView. Once
 * the view exists, it gets a SixRoomJsCallbackImpl bound to the host activity, then the page is
 * loaded. The web view is destroyed and released in onDestroyView.
 */
package cn.v6.garnetro.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * 显示参数 Url 网页的弹窗 (房间的 H5 更多面板, 通知权限引导等), 网页的命令交给 SixRoomJsCallbackImpl
 */
@Route(path = "/garnetro/v6_h5_common_dialog_fragment")
public class V6H5CommonDialogFragment extends SafeDialogFragment<ViewDataBinding> {

    private CommonWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new web view is made each time the view is created, replacing any earlier reference.
        webView = new CommonWebView(requireContext());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached. The callback is installed before
        // showUrl, so the page can reach it from the start.
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(requireActivity()));
        // Passes null to showUrl when the fragment has no arguments.
        webView.showUrl(getArguments() == null ? null : getArguments().getString("Url"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after destroy keeps a finished web view from being reused; the next
        // onCreateView makes a new one.
        if (webView != null) {
            webView.onDestroy();
            webView = null;
        }
    }
}
