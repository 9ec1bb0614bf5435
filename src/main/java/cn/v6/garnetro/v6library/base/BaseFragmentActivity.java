package cn.v6.garnetro.v6library.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.ActivityOnRestartEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.common.base.ui.BaseBindingActivity;
import com.common.bus.V6RxBus;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Base of the program's screens. Besides what BaseBindingActivity gives (holder id, use cases,
 * fold state),
 * it keeps the default title bar of the content view (the included title_bar_defult layout),
 * switches the status bar between its styles, subscribes to bus events for the activity's life
 * and runs delayed work that ends with the activity.
 */
public class BaseFragmentActivity extends BaseBindingActivity<ViewDataBinding> {

    /**
     * This activity, for callbacks that need the screen rather than the listener they run in.
     */
    protected BaseFragmentActivity mActivity;

    protected View titlebar_default;
    protected View titlebar_left_frame;
    protected TextView titlebar_left;
    protected TextView titlebar_title;
    protected View titlebar_right_frame;
    protected TextView titlebar_right;
    protected ImageView titlebar_right_img;
    protected View titlebar_divider;

    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * This activity as seen by work that outlives a call (requests, timers); null once destroyed.
     */
    public static class SelfProxy {
        private final WeakReference<BaseFragmentActivity> activity;

        SelfProxy(BaseFragmentActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * True while the activity is on screen (started) and not finishing.
         */
        public boolean isActivityRunning() {
            BaseFragmentActivity current = activity.get();
            return current != null && !current.isFinishing()
                    && current.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
    }

    private SelfProxy selfProxy;

    /**
     * Hands each ActivityEvent posted while the screen lives to onActivityEvent, on the main thread.
     * It holds the screen weakly, so the event manager keeps no screen alive.
     */
    private static final class ActivityEventObserver implements EventObserver {
        private final WeakReference<BaseFragmentActivity> activityRef;

        ActivityEventObserver(BaseFragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onEventChange(Object event, String tag) {
            BaseFragmentActivity activity = activityRef.get();
            if (activity == null) {
                EventManager.getDefault().detach(this, ActivityEvent.class);
                return;
            }
            ActivityEvent activityEvent = (ActivityEvent) event;
            activity.runOnUiThread(() -> activity.onActivityEvent(activityEvent, activityEvent.getTag()));
        }
    }

    private final EventObserver activityEventObserver = new ActivityEventObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        selfProxy = new SelfProxy(this);
        EventManager.getDefault().attach(activityEventObserver, ActivityEvent.class);
    }

    /**
     * A notice to the screens (see ActivityEvent); tag is what it tells. Screens that act on a tag
     * override this; the base screen keeps running on every tag.
     */
    protected void onActivityEvent(ActivityEvent event, String tag) {
        if (isFinishing()) {
            EventManager.getDefault().detach(activityEventObserver, ActivityEvent.class);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventManager.getDefault().post(new ActivityOnRestartEvent());
    }

    public SelfProxy getSelfProxy() {
        return selfProxy;
    }

    @Override
    protected void onDestroy() {
        // Delayed work posted through runOnUiThreadDelay ends with the screen.
        delayHandler.removeCallbacksAndMessages(null);
        EventManager.getDefault().detach(activityEventObserver, ActivityEvent.class);
        if (selfProxy != null) {
            selfProxy.activity.clear();
        }
        selfProxy = null;
        super.onDestroy();
    }

    /**
     * Fills the title bar of the content view: the left button shows leftText and/or leftDrawable,
     * the right button rightText, or rightDrawable as an image; a side with neither is hidden.
     * The listeners get the clicks of the left and the right side; null ones do nothing.
     */
    public void initDefaultTitleBar(String leftText, Drawable leftDrawable, String rightText,
                                    Drawable rightDrawable, String title,
                                    View.OnClickListener leftListener,
                                    View.OnClickListener rightListener) {
        findTitleBarViews();
        setTitleBarLeft(leftText, leftDrawable);
        setTitleBarRight(rightText, rightDrawable);
        titlebar_title.setText(title);
        titlebar_left_frame.setOnClickListener(leftListener);
        titlebar_right_frame.setOnClickListener(rightListener);
        titlebar_right.setOnClickListener(rightListener);
        titlebar_right_img.setOnClickListener(rightListener);
    }

    /**
     * The title bar's back listener in the form that only names the click.
     */
    public interface OnTitleBackListener extends View.OnClickListener {
        void onclick(View v);

        @Override
        default void onClick(View v) {
            onclick(v);
        }
    }

    /**
     * The title bar's next (right) listener in the form that only names the click.
     */
    public interface OnTitleNextBackListener extends View.OnClickListener {
        void onclick(View v);

        @Override
        default void onClick(View v) {
            onclick(v);
        }
    }

    private void findTitleBarViews() {
        titlebar_default = findViewById(R.id.titlebar_default);
        titlebar_left_frame = findViewById(R.id.titlebar_left_frame);
        titlebar_left = findViewById(R.id.titlebar_left);
        titlebar_title = findViewById(R.id.titlebar_title);
        titlebar_right_frame = findViewById(R.id.titlebar_right_frame);
        titlebar_right = findViewById(R.id.titlebar_right);
        titlebar_right_img = findViewById(R.id.titlebar_right_img);
        titlebar_divider = findViewById(R.id.titlebar_divider);
    }

    /**
     * Shows text and/or an icon on the left side; with neither, the left side is hidden.
     */
    public void setTitleBarLeft(String text, Drawable drawable) {
        titlebar_left.setText(text);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        titlebar_left.setCompoundDrawables(drawable, null, null, null);
        boolean show = drawable != null || !TextUtils.isEmpty(text);
        titlebar_left_frame.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows text, or else an icon, on the right side; with neither, the right side is hidden.
     */
    public void setTitleBarRight(String text, Drawable drawable) {
        titlebar_right.setText(text);
        titlebar_right.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titlebar_right_img.setImageDrawable(drawable);
        titlebar_right_img.setVisibility(drawable != null && TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        boolean show = drawable != null || !TextUtils.isEmpty(text);
        titlebar_right_frame.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleBarRightVisible(boolean visible) {
        titlebar_right_frame.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        titlebar_right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the line under the title bar.
     */
    public void setTitlteBarDivVisible(boolean visible) {
        titlebar_divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getTitleView() {
        return titlebar_title;
    }

    public TextView getTitleBarRight() {
        return titlebar_right;
    }

    /**
     * Title of the IM screens: title, then name, then a note drawn at noteSizeSp.
     */
    public void setTitleForIMChart(String title, String name, String note, int noteSizeSp) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (title != null) {
            text.append(title);
        }
        if (name != null) {
            text.append(name);
        }
        if (!TextUtils.isEmpty(note)) {
            int start = text.length();
            text.append(note);
            text.setSpan(new AbsoluteSizeSpan(noteSizeSp, true), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titlebar_title.setText(text);
    }

    /**
     * Content under a transparent status bar with light icons, for dark pages.
     */
    public void setLightFullScreen() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Content under a transparent status bar with dark icons, for light pages.
     */
    public void setDarkFullScreen() {
        setLightFullScreen();
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A white status bar with dark icons above the content.
     */
    public void setWhiteStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Leaves the app: every screen of it closes.
     */
    public void editApp() {
        Manage.getInstance().exit();
    }

    /**
     * Opens the H5 event page at url; from tells the page where it was opened from.
     */
    public void startEventActivity(String url, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("eventurl", url);
        bundle.putString("eventUrlFrom", from);
        Routers.routeActivity(this, Routers.Action.ACTION_EVENT_ACTIVITY, bundle);
    }

    private AudioFocusRequest audioFocusRequest;

    /**
     * Takes the audio focus, so that other apps' sound stops while the screen plays its own.
     */
    public void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build())
                        .build();
            }
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Gives the audio focus back.
     */
    public void cancelAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Handles the server's error flag of a request the usual way (login expired, six-coins short,
     * a message ...).
     */
    public void handleErrorResult(String flag, String msg, Activity activity) {
        HandleErrorUtils.handleErrorResult(flag, msg, activity);
    }

    /**
     * Tells the user of a local error of a request (network, parsing) by its code.
     */
    public void showErrorToast(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs action on the main thread after delayMillis, unless the activity is destroyed first.
     */
    public void runOnUiThreadDelay(Runnable action, long delayMillis) {
        delayHandler.postDelayed(action, delayMillis);
    }

    /**
     * Disposes a subscription when the activity reaches the given lifecycle event.
     */
    public <T> AutoDisposeConverter<T> bindLifecycle(Lifecycle.Event untilEvent) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, untilEvent));
    }

    /**
     * Disposes a subscription when the activity is destroyed.
     */
    public <T> AutoDisposeConverter<T> bindLifecycleSelf() {
        return bindLifecycle(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Hands each bus event of this type posted for this activity (its holder id) to consumer on
     * the main thread, until the activity is destroyed.
     */
    public <T> void toObservable(Class<T> eventType, Consumer<? super T> consumer) {
        V6RxBus.INSTANCE.toObservable(getHolderId(), eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<T>bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(consumer);
    }

    /**
     * Lays the layout over the content view (once, until hideView removes it) and returns it.
     */
    public View showView(int layoutId) {
        ViewGroup content = findViewById(android.R.id.content);
        View view = content.findViewWithTag(layoutId);
        if (view == null) {
            view = LayoutInflater.from(this).inflate(layoutId, content, false);
            view.setTag(layoutId);
            content.addView(view);
        }
        return view;
    }

    public void hideView(int layoutId) {
        ViewGroup content = findViewById(android.R.id.content);
        View view = content.findViewWithTag(layoutId);
        if (view != null) {
            content.removeView(view);
        }
    }
}
