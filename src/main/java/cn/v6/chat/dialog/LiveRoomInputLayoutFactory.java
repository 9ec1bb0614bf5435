/*
 * Inflates the input layout chosen by a RoomInputTheme, using the given activity's layout
 * inflater.
 */
package cn.v6.chat.dialog;

import android.app.Activity;
import android.view.View;

/**
 * 按房间输入框的样式建输入框的布局
 */
public class LiveRoomInputLayoutFactory {

    private final Activity activity;
    private final RoomInputTheme theme;

    public LiveRoomInputLayoutFactory(Activity activity, RoomInputTheme theme) {
        this.activity = activity;
        this.theme = theme;
    }

    public View createLayout() {
        // With a null parent, the root's XML layout params are not applied until the caller adds
        // the view to a parent.
        return activity.getLayoutInflater().inflate(theme.getLayoutId(), null);
    }
}
