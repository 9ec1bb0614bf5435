/*
 * Bottom dialog fragment offering two fan group actions: create a new group through one ARouter
 * path, or convert an existing one from the user's group list through another. All three buttons
 * share one click handler, which navigates for the two action buttons and then always dismisses,
 * so cancel simply closes. onStart pins the dialog full width to the bottom with a transparent
 * background. show falls back to a state-loss commit if the normal show throws.
 */
package cn.v6.im6moudle.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

public class IMCreateFansGroupDialogFragment extends DialogFragment implements View.OnClickListener {

    public static IMCreateFansGroupDialogFragment newInstance() {
        Bundle args = new Bundle();
        // The fragment takes no parameters, so it is created with an empty argument bundle.
        IMCreateFansGroupDialogFragment fragment = new IMCreateFansGroupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.btn_create_fans_group) {
            ARouter.getInstance().build("/im6/im_direct_create_fans_group_activity")
                    .navigation(getActivity());
        } else if (v.getId() == R.id.btn_convert_fans_group) {
            ARouter.getInstance().build("/im6/im_my_group_list_activity").navigation(getActivity());
        }
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's XML layout params are not applied;
        // width and gravity are set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_fragment_fans_group_tips, null);
        view.findViewById(R.id.btn_create_fans_group).setOnClickListener(this);
        view.findViewById(R.id.btn_convert_fans_group).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is configured here because the dialog exists by onStart; clearing the decor
        // padding lets MATCH_PARENT reach both screen edges.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try{
            // A normal show throws once state has been saved; the fallback adds the fragment with
            // commitAllowingStateLoss, so the dialog can still appear.
            super.show(manager, tag);
        }catch (Exception e){
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }
}
