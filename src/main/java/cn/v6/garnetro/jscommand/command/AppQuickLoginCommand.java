/*
 * Runs the page's appMobileLogin command as a one-tap login through the QuickLoginService it looks
 * up via ARouter. execute schedules the attempt on the UI thread and returns at once. The real
 * outcome arrives later as an AppQuickLoginCommandEvent on V6RxBus, with status 1 for success or 0
 * for failure, plus the web view id and JS callback name so a listener can reply to the right
 * page.
 */
package cn.v6.garnetro.jscommand.command;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.jscommand.JsCommand;
import cn.v6.garnetro.jscommand.JsCommandResult;
import cn.v6.garnetro.jscommand.jsparam.AppQuickLoginParams;
import cn.v6.garnetro.v6library.event.AppQuickLoginCommandEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.v6router.service.quicklogin.QuickLoginCallBack;
import cn.v6.garnetro.v6library.v6router.service.quicklogin.QuickLoginService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;

import java.lang.ref.WeakReference;

public class AppQuickLoginCommand implements JsCommand<AppQuickLoginParams>{

    /**
     * Needs a FragmentActivity context because the login service takes one. Any other context ends
     * here without posting an event.
     */
    private void tryQuickLogin(@NonNull Context context, final AppQuickLoginParams params) {
        // execute accepts nullable params, so this guard stops a null from reaching getExtra
        // below.
        if (params == null) {
            LogUtils.dToFile("AppQuickLoginCommand","tryQuickLogin--->params is null");
            return;
        }
        if (context instanceof FragmentActivity){
            QuickLoginService quickLoginService = ARouter.getInstance().navigation(QuickLoginService.class);
            // If no service is registered, the attempt counts as a failure (status 0) and the page
            // still gets an answer.
            if (quickLoginService == null){
                V6RxBus.INSTANCE.postEvent(
                        new AppQuickLoginCommandEvent(
                                0,
                                params.getExtra().getWebViewId(),
                                params.get__callback()
                        )
                );
                return;
            }
            // The activity is handed over in a WeakReference, so the login flow doesn't keep it
            // alive.
            quickLoginService.quickLogin(new WeakReference<>((FragmentActivity) context), new QuickLoginCallBack() {
                @Override
                public void onLoginFail() {
                    V6RxBus.INSTANCE.postEvent(
                            new AppQuickLoginCommandEvent(
                                    0,
                                    params.getExtra().getWebViewId(),
                                    params.get__callback()
                            )
                    );
                }

                @Override
                public void onLoginSuccess() {
                    V6RxBus.INSTANCE.postEvent(
                            new AppQuickLoginCommandEvent(
                                    1,
                                    params.getExtra().getWebViewId(),
                                    params.get__callback()
                            )
                    );
                }
            });
        }
    }

    @Override
    public @NonNull JsCommandResult<Object> execute(@NonNull Context context, @Nullable AppQuickLoginParams commandParams) {
        LogUtils.dToFile("AppQuickLoginCommand","execute--->context==" + context);
        LogUtils.dToFile("AppQuickLoginCommand","execute--->params==" + commandParams);
        // Login must start on the UI thread, so execute returns before any result is known.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> tryQuickLogin(context,commandParams));
        // The "-1" code only acknowledges that the command was dispatched; success or failure
        // comes later through the bus event.
        return new JsCommandResult<>("-1" , "路由执行成功");
    }

    @Override
    public @NonNull String getCommandName() {
        return "appMobileLogin";
    }
}
