/*
 * onCreateDialog returns a new LotteryingDialog built on the host activity, passing this fragment
 * for both remaining arguments; requireActivity throws if the fragment is not attached to an
 * activity.
 */
package cn.v6.sixroom.lotterygame.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.sixroom.lotterygame.dialog.LotteryingDialog;

/**
 * 福利广场: 房间的抽奖列表里点"更多"打开, 列出正在抽奖的房间 (LotteryingDialog, 随这个 fragment 的生命周期)
 */
public class WelfareResultDialogFragment extends SafeDialogFragment<ViewDataBinding> {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new LotteryingDialog(requireActivity(), this, this);
    }
}
