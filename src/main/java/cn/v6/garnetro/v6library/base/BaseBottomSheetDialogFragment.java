package cn.v6.garnetro.v6library.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom-sheet dialogs. A dismiss that comes after the host's state is saved (a late
 * callback, a page already in the background) closes the sheet allowing state loss instead of
 * crashing.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void dismiss() {
        if (isAdded() && getParentFragmentManager().isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
