/*
 * Asks for a deep link for a package name and passes a successful result to the view; errors and
 * error info are dropped.
 */
package cn.v6.garnetro.presenter;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.VivoDeepLinkBean;
import cn.v6.garnetro.request.VivoDeepLinkRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.view.interfaces.VivoDeeplinkViewable;

public class VivoDeepLinkPresenter {
    public VivoDeeplinkViewable view;

    public VivoDeepLinkPresenter(VivoDeeplinkViewable view) {
        this.view = view;
    }

    public void getVivoDeepLink(@NonNull String packageName) {
        new VivoDeepLinkRequest(new SimpleCancleableImpl<>(new RetrofitCallBack<VivoDeepLinkBean>() {
            @Override
            public void onSucceed(VivoDeepLinkBean deepLinkBean) {
                // The view field is public and can be cleared, so the result is delivered only
                // while a view is set.
                if (view != null) {
                    view.getVivoDeeplink(deepLinkBean);
                }
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        })).getVivoDeepLink(packageName);
    }
}
