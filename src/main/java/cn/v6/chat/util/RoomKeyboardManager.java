/*
 * Reports soft-keyboard height and navigation-bar height to a KeyboardHeightListener. On API 30+
 * it hooks a WindowInsetsAnimation callback on the decor view, which reports IME insets every
 * animation frame. Below 30, or on devices matched by the AppInfoUtils checks, it uses a
 * global-layout listener that compares the decor view's invisible height between layouts. That
 * path first resolves the navigation-bar height and only then attaches the layout listener. The
 * public fields hold the state shared between registration, the callbacks and
 * unregisterKeyboardHeightListener, so one instance serves one registration at a time.
 */
package cn.v6.chat.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

public final class RoomKeyboardManager {

    /**
     * view树的观察者。
     */
    public ViewTreeObserver viewTreeObserver;
    /**
     * 布局改变的监听，view树的观察者的监听。
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Decor View 切换之前的不可见高度，用来判别键盘弹出或者收起的状态。
     */
    public int sDecorViewInvisibleHeightPre;
    /**
     * Filled by the navigation-bar callback in registerGlobalLayoutListener. It is passed to the
     * listener only while navigationBarVisible is true.
     */
    public int navigationBarHeight;
    /**
     * 用来返回decorView 不可见区域的高度。
     *
     * @param activity ；目标actvity
     * @return view的高度
     */
    public final int computeInvisibleDecorHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleRect);
        // The visible display frame excludes the keyboard and system bars, so its bottom is
        // compared with the decor's bottom. For example, decor bottom 2400 and visible bottom 1500
        // give 900.
        int invisibleHeight = Math.abs(decorView.getBottom() - visibleRect.bottom);
        return invisibleHeight;
    }

    public boolean navigationBarVisible;

    /**
     * Decor view holding the insets animation callback, if one was set.
     */
    private View insetsDecorView;

    /**
     * Root insets are only available once the decor view is attached. When it is not attached yet,
     * the same reading is deferred to onViewAttachedToWindow. If the navigation-bar inset is 0,
     * the system dimen height is reported instead, with visible false.
     */
    public void getNavigationBarHeight(final Activity activity, final NavigationBarCallback callback) {

        View decorView = activity.getWindow().getDecorView();
        if(decorView.isAttachedToWindow()){
            WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(decorView);
            final int navigationBarHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            // Counts as visible only when the insets mark the bar visible and its bottom inset is
            // positive.
            final boolean visible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.navigationBars()) && windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
            if (navigationBarHeight > 0) {
                callback.onHeight(navigationBarHeight, visible);
            } else {
                //default navigationbar height
                callback.onHeight(getSystemNavigationBarHeight(), visible);
            }
        }else{
            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(v);
                    final int navigationBarHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    final boolean visible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.navigationBars()) && windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
                    if (navigationBarHeight > 0) {
                        callback.onHeight(navigationBarHeight, visible);
                    } else {
                        callback.onHeight(getSystemNavigationBarHeight(), visible);
                    }

                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

    }

    public final int getSystemNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework navigation_bar_height dimen by name. It returns 0 when the
        // resource id is not found.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int navigationBarHeight = 0;
        if (resourceId != 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        return navigationBarHeight;

    }

    /**
     * Picks one of the two mechanisms below; the device checks force the global-layout path even
     * on API 30+.
     */
    public void registerKeyboardHeightListener(Activity activity, KeyboardHeightListener listener) {
        boolean invokeBelow31 = false;
        /**
         * 小米及 ANY-AN00 机型使用 globallayout 的方式回调键盘高度。
         */
        if (AppInfoUtils.isXiaomi() || TextUtils.equals(AppInfoUtils.getDeviceModel(),"ANY-AN00")) {
            invokeBelow31 = true;
        }
        if (invokeBelow31) {
            registerGlobalLayoutListener(activity, listener);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            registerInsetsAnimationListener(activity, listener);
            // 开启 WindowInsetsAnimation 动画回调
        } else {
            registerGlobalLayoutListener(activity, listener);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void registerInsetsAnimationListener(Activity activity, KeyboardHeightListener listener) {
        // 获取 DecorView 窗口的 View 实例
        View decorView = activity.getWindow().getDecorView();
        // Kept so unregisterKeyboardHeightListener can clear the callback later. It stays null on
        // the global-layout path.
        insetsDecorView = decorView;

        // DISPATCH_MODE_STOP keeps the animation from being dispatched on to the decor's child
        // views.
        decorView.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {

            @Override
            public void onEnd(@NonNull WindowInsetsAnimation animation) {
                LogUtils.d("KeyBoard4Utils","onEnd");
                super.onEnd(animation);
            }

            @Override
            public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
                // The IME inset is measured from the window bottom, so it overlaps the navigation
                // bar. The bar height is therefore sent separately, or 0 when the bar is hidden.
                int imeInsetHeight = insets.getInsets(WindowInsets.Type.ime()).bottom;
                int navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                final boolean visible = insets.isVisible(WindowInsets.Type.navigationBars()) && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;

                LogUtils.d("KeyBoard4Utils","-----"+imeInsetHeight+"----"+visible+"---"+navigationBarHeight);
                listener.onKeyboardHeightChanged(imeInsetHeight,visible?navigationBarHeight:0);
                // 键盘动画每一帧回调中获取键盘高度值
                // insets： 键盘的 windowInsets 回调方法
                // runningAnimations：如果监听视图正在运行多个动画（例如：软键盘和系统导航等），则该列表将包含所有这些动画
                return insets;
            }

            @Override
            public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation,
                                                        WindowInsetsAnimation.Bounds bounds) {
                LogUtils.d("KeyBoard4Utils","onStart");

                return super.onStart(animation,bounds);
            }
        });


    }

    public final void registerGlobalLayoutListener(Activity activity, KeyboardHeightListener listener) {
        Window window = activity.getWindow();
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        View decorView = window.getDecorView();
        LogUtils.d("KeyBoard4Utils", decorView + ":invokeBelow31");
        // The baseline is taken before the listener exists, so a first layout with an unchanged
        // height does not fire.
        sDecorViewInvisibleHeightPre = computeInvisibleDecorHeight(activity);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.d("KeyBoard4Utils", this + ":onGlobalLayout");
                int sDecorViewInvisibleHeight = computeInvisibleDecorHeight(activity);
                // Fires only on change. For example, 0 then 900 reports 900, further layouts at
                // 900 stay silent, and a return to 0 reports 0.
                if (sDecorViewInvisibleHeightPre != sDecorViewInvisibleHeight) {
                    listener.onKeyboardHeightChanged(sDecorViewInvisibleHeight,navigationBarVisible?navigationBarHeight:0);
                    sDecorViewInvisibleHeightPre = sDecorViewInvisibleHeight;
                }
            }
        };
        viewTreeObserver = decorView.getViewTreeObserver();
        // The layout listener is added only once the navigation-bar height is known, so every
        // report carries an up-to-date bar height.
        getNavigationBarHeight(activity,new NavigationBarCallback() {
            @Override
            public void onHeight(int height, boolean visible) {
                navigationBarHeight = height;
                navigationBarVisible = visible;
                LogUtils.d("PublicChatInputLayout", "----" + height + "---" + visible);
                // The observer is fetched again here, since one taken before attach is merged away.
                viewTreeObserver = decorView.getViewTreeObserver();
                // A dead observer throws on use, so the listener is added only while it is alive.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                }
            }
        });

    }

    /**
     * Removes the insets animation callback and the global-layout listener. A second call returns
     * early because layoutListener is null.
     */
    public void unregisterKeyboardHeightListener() {
        // The insets callback can only have been set on API 30+, hence the version guard.
        if (insetsDecorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsDecorView.setWindowInsetsAnimationCallback(null);
            insetsDecorView = null;
        }
        if (layoutListener == null) {
            return;
        }
        // viewTreeObserver is set in the same registration that set layoutListener, so it is
        // non-null here.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
    }

    /**
     * Heights are in pixels. navigationBarHeight is 0 when the bar is not visible.
     */
    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int keyboardHeight, int navigationBarHeight);
    }

}
