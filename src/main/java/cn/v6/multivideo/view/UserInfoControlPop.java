/*
 * Builds its menu in code: the constructor stacks two centred text items in a white vertical
 * layout, and item wires each one so that a tap first dismisses the popup and then runs its
 * action. The mute item's text and the flag it reports both follow muted.
 */
package cn.v6.multivideo.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 资料卡上"管理"弹出的菜单: 禁言(已禁言时为解除禁言)和踢出房间. 点任一项后菜单关闭.
 */
public class UserInfoControlPop extends PopupWindow {

    public interface PopCliclListener {
        /** @param isMuted true: 要禁言; false: 要解除禁言 */
        void onClickMute(boolean isMuted);

        /**
         * Called by the kick item.
         */
        void onClickPopup();
    }

    public UserInfoControlPop(Activity activity, boolean muted, PopCliclListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Passes !muted: for a user already muted the item reads unmute and calls
        // onClickMute(false).
        layout.addView(item(activity, muted ? R.string.usercard2_unmute : R.string.usercard2_mute, () -> listener.onClickMute(!muted)));
        layout.addView(item(activity, R.string.usercard2_kick, listener::onClickPopup));
        setContentView(layout);
        // Focusable and outside touchable, with a background drawable set, so a touch outside
        // closes the popup; being transparent, the drawable leaves the white layout as the visible
        // background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(Activity activity, int text, Runnable action) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(activity.getResources().getColor(R.color.usercard2_text));
        // 14 dp on every side, converted to pixels for the screen density.
        int padding = DensityUtil.dip2px(14);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> {
            // Each tap closes the menu before its action runs.
            dismiss();
            action.run();
        });
        return view;
    }
}
