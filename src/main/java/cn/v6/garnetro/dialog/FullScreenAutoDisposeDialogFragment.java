package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.common.base.autodispose.AutoDisposeDialogFragment;

/**
 * 铺满整个屏幕的对话框(内容自己决定哪一部分可见), 订阅绑定到自身生命周期
 */
public class FullScreenAutoDisposeDialogFragment extends AutoDisposeDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
