/*
 * Lets the player pick one of five ticket values, or only tells them they cannot change it when
 * they have already bet this round. The choice stays in selectIndex, read through getSelectIndex.
 * On every dismissal, the game room activity's ticket callback is told, so it can read the choice.
 */
package cn.v6.garnetro.ui.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.ui.phone.GameRoomActivity;

/**
 * "带你飞"选门票: 五种面值, 选中的序号交回页面(关闭时经 GameRoomActivity.getTicketDialogCallBack);
 * 这一局已经下注("isBet")时不能换
 */
public class TYFChoiceTicketDialogFragment extends DialogFragment {

    private static final String[] TICKETS = {"10000 六币", "5000 六币", "1000 六币", "100 六币", "10 六币"};
    /**
     * -1 means nothing is chosen. Otherwise it is an index into TICKETS, from 0 for 10000 to 4 for
     * 10.
     */
    private int selectIndex = -1;

    public int getSelectIndex() {
        return selectIndex;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        selectIndex = args.getInt("selectTicketIndex", -1);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle("选择机票");
        // After a bet, the list is not offered, so selectIndex keeps the value passed in.
        if (args.getBoolean("isBet")) {
            return builder.setMessage("这一局已经下注, 不能换机票").setPositiveButton(android.R.string.ok, null).create();
        }
        // A checked item of -1 shows the list with nothing preselected. A tap stores the index and
        // closes the dialog.
        return builder.setSingleChoiceItems(TICKETS, selectIndex, (dialog, which) -> {
            selectIndex = which;
            dialog.dismiss();
        }).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a GameRoomActivity host is told. Other hosts and a null callback are skipped.
        DialogInterface.OnDismissListener listener = getActivity() instanceof GameRoomActivity
                ? ((GameRoomActivity) getActivity()).getTicketDialogCallBack() : null;
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
