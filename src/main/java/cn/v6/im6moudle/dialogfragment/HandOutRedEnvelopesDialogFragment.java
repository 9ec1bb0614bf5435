/*
 * Shows a confirmation dialog before red envelopes are handed out, and fills its texts from values
 * already held by an activity-scoped IMRedEnvelopeWithShellModel. onCreateView binds the inflated
 * layout, fetches the shared view model, reads the values once to set the labels, and then wires
 * the two buttons. The confirm button dismisses the dialog and hands control back through
 * OnHandOutRedEnvelopesClickListener, while the cancel button only dismisses. The listener must be
 * set before the user confirms; otherwise the confirm click does nothing.
 */
package cn.v6.im6moudle.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.viewmodel.IMRedEnvelopeWithShellModel;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.DialogHandOutRedEnvelopesBinding;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public class HandOutRedEnvelopesDialogFragment extends AutoDisposeDialogFragment {
    private DialogHandOutRedEnvelopesBinding binding;
    private IMRedEnvelopeWithShellModel viewModel;
    private OnHandOutRedEnvelopesClickListener clickListener;
    private AutoDisposeDialog dialog;
    private String shellAmount;
    private String totalConchNum;
    private String totalSendNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the style is in place before onCreateDialog reads it through
        // getTheme().
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoticeDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.dialog = new AutoDisposeDialog(requireContext(), getTheme());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hand_out_red_envelopes, null);
        binding = DataBindingUtil.bind(view);
        initViewModel();
        initView();
        initListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            // Forwards the destroy to the dialog built in onCreateDialog and clears the field so
            // it is not touched again.
            dialog.onDestroy();
            dialog = null;
        }
    }

    public void setOnClickListener(OnHandOutRedEnvelopesClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViewModel(){
        // Scoped to the hosting activity, so this returns the same instance that the activity
        // filled before this dialog opened.
        viewModel = new ViewModelProvider(getActivity()).get(IMRedEnvelopeWithShellModel.class);
    }

    private void initView(){
        // Values are read once here rather than observed, so later LiveData changes do not refresh
        // the labels.
        shellAmount = viewModel.mShellAmountLiveData.getValue();
        totalConchNum = viewModel.mTotalConchNumLiveData.getValue();//总贝壳数量
        totalSendNum = viewModel.mTotalSendNumLiveData.getValue();//最大发送红包数量

        binding.tvServiceCharge.setText(String.format(getString(R.string.service_charge), shellAmount));
        // The label is made visible only when a maximum count is present, but its text is set
        // either way.
        if(!TextUtils.isEmpty(totalSendNum)){
            binding.tvGroupNum.setVisibility(View.VISIBLE);
        }
        binding.tvGroupNum.setText(String.format(getString(R.string.group_num), totalSendNum));
        // Both strings must hold integers, because Integer.parseInt throws on null or non-numeric
        // text; for example, a total of "100" and an amount of "10" displays 90.
        int result = Integer.parseInt(totalConchNum) - Integer.parseInt(shellAmount);
        binding.tvShellNum.setText(String.valueOf(result));
    }

    private void initListener(){
        binding.btnGroupShareCancle.setOnClickListener(this::onCancelClicked);
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // sends once; the subscription ends at ON_DESTROY.
        RxView.clicks(binding.btnGroupShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if(clickListener!=null){
                            // Dismisses before calling back, and only when a listener has been
                            // set.
                            dismiss();
                            clickListener.sendReadEnvelope();
                        }
                    }
                });



    }



    private void onCancelClicked(View v) {
        Tracker.onClick(v);
        dismiss();
    }

    /**
     * Implemented by the caller to do the actual sending once the user confirms.
     */
    public interface OnHandOutRedEnvelopesClickListener{
        void sendReadEnvelope();
    }
}
