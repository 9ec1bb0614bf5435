/*
 * Gives the dialog its own LifecycleRegistry. Dialog callbacks move it to CREATED in onCreate, to
 * RESUMED in onStart and back to CREATED in onStop, and onDestroy ends it. At construction the
 * dialog finds the Activity-level ViewModelStoreOwner, gets the shared RoomBusinessViewModel and
 * observes its roomType LiveData forever. Because that observation is not lifecycle-bound, it is
 * removed in onDestroy or on an ON_DESTROY event. Window placement is reapplied on every start and
 * on each real room-type change. Subclasses steer it through getDialogHeight, getDialogWidth and
 * onRoomTypeChange.
 */
package com.v6.room.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;

import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;
import com.v6.room.viewmodel.RoomBusinessViewModel;

/**
 * 房间内的对话框: 竖屏时贴底, 全宽, getDialogHeight 高; 横屏全屏时贴右, getDialogWidth 宽, 全高.
 * 房间的展示类型 (RoomBusinessViewModel.getRoomType) 变化时调用 onRoomTypeChange 并重新摆放;
 * 所属页面销毁时关闭. 订阅可以用 bindLifecycle 绑定到对话框, 在 onDestroy 时结束
 */
public class RoomCommonStyleDialog extends AutoDismissDialog implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private RoomBusinessViewModel roomBusinessViewModel;
    /**
     * The last room type seen. Null means none is known yet, and then the first non-null value is
     * only stored.
     */
    private Integer lastRoomType;
    /**
     * Example: the dialog is built under type 1 and later type 2 arrives, so changed is true and
     * onRoomTypeChange runs once. Another 1 after that also counts as a change. A repeated 2, or a
     * null value, is ignored.
     */
    private final Observer<Integer> roomTypeObserver = type -> {
        if (type == null || type.equals(lastRoomType)) {
            return;
        }
        // The type the dialog was built under is only remembered; later ones are changes.
        boolean changed = lastRoomType != null;
        lastRoomType = type;
        if (changed) {
            onRoomTypeChange();
        }
    };

    public RoomCommonStyleDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, null);
    }

    public RoomCommonStyleDialog(Context context, int themeResId, LifecycleOwner lifecycleOwner) {
        super(context, themeResId, lifecycleOwner);
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
        ViewModelStoreOwner storeOwner = findStoreOwner(context);
        if (storeOwner != null) {
            roomBusinessViewModel = new ViewModelProvider(storeOwner).get(RoomBusinessViewModel.class);
            // The current value is seeded before observeForever because observeForever delivers
            // the current value at once. The observer then sees an equal type and does not treat
            // the starting state as a change.
            lastRoomType = roomBusinessViewModel.getRoomType().getValue();
            roomBusinessViewModel.getRoomType().observeForever(roomTypeObserver);
        }
    }

    /**
     * Walks down the ContextWrapper chain, for example from a themed wrapper to the Activity, and
     * returns the first context that is a ViewModelStoreOwner. Returning null means the dialog
     * never follows room-type changes.
     */
    private static ViewModelStoreOwner findStoreOwner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ViewModelStoreOwner) {
                return (ViewModelStoreOwner) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * 订阅绑定到对话框, 在 onDestroy 时结束
     */
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From CREATED on, bindLifecycle subscriptions can end at ON_DESTROY.
        moveTo(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Moves straight to RESUMED; LifecycleRegistry sends the ON_START and ON_RESUME events in
        // between.
        moveTo(Lifecycle.State.RESUMED);
        // Applied on each start because the window attributes are only meaningful once the dialog
        // is being shown.
        fixWindowLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping goes back to CREATED rather than DESTROYED, so subscriptions bound through
        // bindLifecycle survive a hide and reshow.
        moveTo(Lifecycle.State.CREATED);
    }

    /**
     * 竖屏时对话框的高度, 默认随内容
     */
    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 横屏全屏时对话框的宽度
     */
    public int getDialogWidth() {
        // 375 dp in pixels, truncated by the cast: at density 3.0 this gives 1125 px, and at 2.75
        // it gives 1031 px.
        return (int) (375 * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * 房间的展示类型变化了: 按新的类型重新摆放
     */
    public void onRoomTypeChange() {
        fixWindowLayout();
    }

    private void fixWindowLayout() {
        Window window = getWindow();
        // Without a window there is nothing to place, so the call is skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Landscape full screen docks the dialog to the end edge at full height. Otherwise it sits
        // at the bottom at full width, with the height the subclass chooses.
        if (RoomTypeUtil.isLandScapeFullScreen()) {
            window.setGravity(Gravity.END);
            params.width = getDialogWidth();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            window.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getDialogHeight();
        }
        window.setAttributes(params);
    }

    /**
     * 宿主销毁时调用: 关闭对话框, 不再跟随房间类型, 结束绑定在它上面的订阅
     */
    public void onDestroy() {
        if (isShowing()) {
            // Dismissing first runs onStop, which moves the registry to CREATED before it is
            // destroyed below.
            dismiss();
        }
        if (roomBusinessViewModel != null) {
            roomBusinessViewModel.getRoomType().removeObserver(roomTypeObserver);
        }
        // LifecycleRegistry does not go straight from INITIALIZED to DESTROYED, so a dialog that
        // was never created is first stepped to CREATED.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        moveTo(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        super.onStateChanged(source, event);
        if (event == Lifecycle.Event.ON_DESTROY && roomBusinessViewModel != null) {
            roomBusinessViewModel.getRoomType().removeObserver(roomTypeObserver);
        }
    }

    /**
     * DESTROYED is final. A later onStart or onStop, for example from a reshow after destruction,
     * leaves the registry where it is.
     */
    private void moveTo(Lifecycle.State state) {
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.setCurrentState(state);
        }
    }
}
