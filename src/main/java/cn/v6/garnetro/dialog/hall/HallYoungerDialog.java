/*
 * Shows a teen-mode notice as a fragment placed into a container of the host activity, rather than
 * as a real dialog window. Its "set" button opens the teen-mode settings screen and finishes the
 * host activity. Tapping the background finishes the host and posts a privacy-agreed event on the
 * app bus. Tapping close either enters a room chosen by the login manager or finishes the host,
 * and it posts the same event in both cases.
 */
package cn.v6.garnetro.dialog.hall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.DialogHallYoungerBinding;
import cn.v6.garnetro.user.activity.YoungerAddictionActivity;
import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;
import cn.v6.garnetro.v6library.event.PrivacyAgreedEvent;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.ui.BaseBindingFragment;
import com.common.bus.V6RxBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HallYoungerDialog extends BaseBindingFragment<DialogHallYoungerBinding> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and fills the binding field. initViews runs from
        // onViewCreated so that the binding exists by then.
        return bindingContentView(R.layout.dialog_hall_younger);
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        initViews();
    }

    private void initViews() {
        binding.set.setOnClickListener(this::onSetClick);
        binding.close.setOnClickListener(this::onCloseClick);
        binding.youngerBg.setOnClickListener(this::onBgClick);
    }

    public final void onSetClick(View v){
        Tracker.onClick(v);
        Intent intent = new Intent(getActivity(), YoungerAddictionActivity.class);
        requireActivity().startActivity(intent);
        dismissSafeDialog();
    }
    /**
     * "Dismissing" this notice means finishing the whole hosting activity, because the fragment
     * has no window of its own.
     */
    public void dismissSafeDialog() {
        requireActivity().finish();
    }
    public final void onCloseClick(View v){
        Tracker.onClick(v);
        // A room is entered only when the login manager allows it and no deep link has been
        // flagged. In that branch the host activity is not finished here. In every other case the
        // host is finished.
        if(IsNeedLoginManager.getInstance().canEnterRoom() && !StatisticValue.getInstance().getDeepLinkFlag()){
            StatisticValue.getInstance().setDeepLinkFlag(false);
            IsNeedLoginBean.FirstEnterRoom roomInfo = IsNeedLoginManager.getInstance().getEnterRoom();
            // Records the current page and the "teenger_known" module as the source of the room
            // visit before navigating.
            StatisticValue.getInstance().setRoomFromPageModule(StatisticValue.getInstance().getCurrentPage(), "teenger_known");
            IntentUtils.gotoRoomForOutsideRoom(requireActivity(), IntentUtils.generateSimpleRoomBean(roomInfo.uid, roomInfo.rid));
        }else{
            dismissSafeDialog();
        }
        // Runs after either branch, so listeners learn of agreement whether the user entered a
        // room or left.
        V6RxBus.INSTANCE.postEvent(new PrivacyAgreedEvent());
    }
    public final void onBgClick(View v){
        Tracker.onClick(v);
        dismissSafeDialog();
        V6RxBus.INSTANCE.postEvent(new PrivacyAgreedEvent());
    }

    /**
     * Replaces whatever fragment is in containerId with this one. commitAllowingStateLoss lets
     * this run even after the host has saved its state, at the cost of the change not surviving a
     * restore.
     */
    public void showSafeDialog(@NotNull FragmentManager fragmentManager,@NotNull String tag,@IdRes int containerId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
