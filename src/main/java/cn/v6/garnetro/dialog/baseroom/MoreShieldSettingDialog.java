/*
 * A bottom sheet with a single switch for folding chat badges, backed by MoreShieldSettingSwitch.
 * Each show reloads the switch from the stored value, and each user toggle saves the new value at
 * once.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.MoreShieldSettingSwitch;

/**
 * 房间“更多”里的屏蔽设置：聊天中折叠徽章（只显示一个）
 */
public class MoreShieldSettingDialog extends Dialog {

    private final Switch foldBadgeSwitch;

    public MoreShieldSettingDialog(Fragment fragment) {
        // requireContext throws if the fragment is not attached.
        super(fragment.requireContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(16);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);
        foldBadgeSwitch = new Switch(getContext());
        foldBadgeSwitch.setText(R.string.room_shield_fold_badge);
        content.addView(foldBadgeSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // The listener is removed before setChecked, so loading the stored value does not write it
        // back; it is attached again so only user toggles save.
        foldBadgeSwitch.setOnCheckedChangeListener(null);
        foldBadgeSwitch.setChecked(MoreShieldSettingSwitch.isFoldBadge());
        foldBadgeSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) ->
                MoreShieldSettingSwitch.setFoldBadge(isChecked));
        super.show();
    }
}
