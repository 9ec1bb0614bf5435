/*
 * Lets the user send a red envelope paid in shells. It goes to a group when a group gid is passed,
 * or to one user identified by tuid. On create it reads the extras, toggles the group-only views
 * and asks the view model for the sending limits and balances, which are cached in
 * sendRedPacketBean and expense. Text watchers keep conchNum and redEnvelopeCount in step with the
 * two input fields and refresh the fee display. A throttled send button runs verifyData, which
 * checks the input against the cached limits and opens a confirm dialog. Confirming calls the view
 * model to send; success finishes the activity, and send errors hide the loading dialog and are
 * reported.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.IMGetSendRedPacketBean;
import cn.v6.im6moudle.bean.IMSendRedEnvelopeBean;
import cn.v6.im6moudle.dialogfragment.HandOutRedEnvelopesDialogFragment;
import cn.v6.im6moudle.popupwindow.ImShellRedMorePopupWindow;
import cn.v6.im6moudle.utils.AmountUtils;
import cn.v6.im6moudle.utils.InputFilterMinMax;
import cn.v6.im6moudle.viewmodel.IMRedEnvelopeWithShellModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpResult;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ActivityImRedEnvelopeWithShellBinding;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class IMRedEnvelopeWithShellActivity extends BaseFragmentActivity {

    public String groupGid;
    /**
     * Holds the shell total last typed. It is 0 whenever the field is empty.
     */
    public int conchNum;
    public int redEnvelopeCount;
    public boolean sendEnabled = true;
    public ActivityImRedEnvelopeWithShellBinding binding;
    public ImprovedProgressDialog loadingDialog;
    public double shellAmount;
    /**
     * Comes from the server data and is multiplied by the typed amount in updateAmountViews, so it
     * acts as a per-shell rate. It stays 0 until the data arrives.
     */
    public double expense; // 手续费
    public String tuid;
    public static final String KEY_RED_ENVELOP_TUID = "key_red_envelope_tuid";
    public IMRedEnvelopeWithShellModel viewModel;
    /**
     * Stays null until the limits load; until then verifyData returns without any message.
     */
    public IMGetSendRedPacketBean sendRedPacketBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_im_red_envelope_with_shell);
        // Must run before initView and initViewModel, since both read groupGid.
        readIntentExtras();
        initTitleBar();
        initView();
        initViewModel();
        initListener();
    }


    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(IMRedEnvelopeWithShellModel.class);
        viewModel.redPacketLiveData.observe(this, this::onSendRedPacketData);
        viewModel.httpResult.observe(this, this::onHttpResult);
        // Only upHttpResult hides the loading dialog, because that dialog is shown only by
        // sendRedEnvelope.
        viewModel.upHttpResult.observe(this, this::onUpHttpResult);
        viewModel.iMSendRedEnvelopeLiveData.observe(this, this::onSendSuccess);


        // Loads the limits, balances and fee rate. groupGid may be null for a one-to-one send.
        viewModel.getSendRedPacketData(groupGid);
    }

    private void onSendSuccess(IMSendRedEnvelopeBean imSendRedEnvelopeBean) {
        hideLoadingDialog();
        finish();
    }

    private void onUpHttpResult(HttpResult httpResult) {
        hideLoadingDialog();
        handleHttpError(httpResult);
    }

    private void onHttpResult(HttpResult httpResult) {
        handleHttpError(httpResult);
    }

    private void onSendRedPacketData(IMGetSendRedPacketBean sendRedPacketBean) {
        IMRedEnvelopeWithShellActivity.this.sendRedPacketBean = sendRedPacketBean;
        expense = sendRedPacketBean.getExpense();
        showRedPacketInfo(sendRedPacketBean);
    }

    public final void initListener() {
        binding.etTotalConchNum.addTextChangedListener(createAmountWatcher(binding.etTotalConchNum));
        binding.etTotalSendNum.addTextChangedListener(createAmountWatcher(binding.etTotalSendNum));
        binding.etTotalConchNum.setFilters(new InputFilter[]{new InputFilterMinMax(0, Integer.MAX_VALUE)});
        binding.etTotalSendNum.setFilters(new InputFilter[]{new InputFilterMinMax(0, Integer.MAX_VALUE)});
        // throttleFirst lets only the first click in each one-second window reach onSendClick, so
        // a double tap cannot open two confirm dialogs. The subscription is bound to the
        // ON_DESTROY lifecycle event.
        RxView.clicks(binding.btSedRedEnvelope).throttleFirst(1, TimeUnit.SECONDS).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(this::onSendClick);
    }

    private void onSendClick(Object obj) throws Exception {
        verifyData();
    }

    /**
     * The loading dialog opened here is closed by onSendSuccess or by onUpHttpResult.
     */
    private void sendRedEnvelope() {
        showLoadingDialog(R.string.dialog_loading_text);
        viewModel.setSedRedEnvelope(conchNum, redEnvelopeCount, groupGid, tuid);
    }

    /**
     * Runs the checks in order; the first one that fails shows a toast and stops. For example,
     * with limits 100 to 10000, typing 105 fails because 105 % 10 is 5, while 500 passes that
     * check. It then fails if 500 exceeds getMoneyNum or the parsed shell balance. The count
     * checks apply only when groupGid is non-empty, so a one-to-one send goes through with
     * redEnvelopeCount at 0.
     */
    public final void verifyData() {
        if (conchNum <= 0) {
            ToastUtils.showToast(getString(R.string.please_fill_the_acount_red_envelopes));
            return;
        }
        if (!TextUtils.isEmpty(groupGid) && redEnvelopeCount <= 0) {
            ToastUtils.showToast(getString(R.string.please_fill_the_number_red_envelopes));
            return;
        }

        // Limits not loaded yet: no toast, and no confirm dialog.
        if (sendRedPacketBean == null) {
            return;
        }
        int minAvailableConchNum = sendRedPacketBean.getMinAvailableConchNum();
        int maxAvailableConchNum = sendRedPacketBean.getMaxAvailableConchNum();
        if (conchNum < minAvailableConchNum || conchNum > maxAvailableConchNum || conchNum % 10 != 0) {
            ToastUtils.showToast(String.format(getString(R.string.edit_text_toast), minAvailableConchNum, maxAvailableConchNum));
            return;
        }
        if (conchNum > sendRedPacketBean.getMoneyNum()) {
            ToastUtils.showToast(getString(R.string.conch_num_big_avaiable_conch_num));
            return;
        }

        // The balance arrives as a string and is parsed on every check.
        if (conchNum > Integer.parseInt(sendRedPacketBean.getConchBalance())) {
            ToastUtils.showToast(getString(R.string.conch_num_big_balance_conch_num));
            return;
        }

        // Group sends are capped at 100 envelopes per send.
        if (!TextUtils.isEmpty(groupGid) && redEnvelopeCount > 100) {
            ToastUtils.showToast(getString(R.string.a_maximum_of_100_red_packets_can_be_sent_at_a_time));
            return;
        }
        showHandOutRedEnvelopesDialog();
    }

    @NotNull
    public final TextWatcher createAmountWatcher(View view) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text equal to "0" is cleared. The setText call fires this watcher again with
                // empty text, which takes the else branch: the value parses as 0, the field is
                // reset to 0 and the LiveData gets an empty string. Text such as "05" is not
                // cleared and parses as 5.
                if ("0".equals(s.toString())) {
                    if (view.getId() == R.id.et_total_conch_num) {
                        binding.etTotalConchNum.setText("");
                    } else {
                        binding.etTotalSendNum.setText("");
                    }
                } else {
                    // Empty text is treated as 0, so clearing a field resets its count.
                    int amountInt = Integer.parseInt(!TextUtils.isEmpty(s.toString()) ? s.toString() : "0");
                    if (view.getId() == R.id.et_total_conch_num) {
                        conchNum = amountInt;
                        viewModel.mTotalConchNumLiveData.setValue(s.toString());
                        updateAmountViews(amountInt);
                    } else if (view.getId() == R.id.et_total_send_num) {
                        redEnvelopeCount = amountInt;
                        viewModel.mTotalSendNumLiveData.setValue(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * The fee is the amount times expense, and the shells shown are the amount minus the fee. With
     * expense 0.05 and 1000 typed, the fee is 50 and 950 is shown, both formatted by AmountUtils.
     */
    public final void updateAmountViews(int amountInt) {
        shellAmount = amountInt * expense;
        String totalShellAmount = AmountUtils.formatToPrecision(shellAmount);
        String shellNum = AmountUtils.formatToPrecision(amountInt - shellAmount);
        viewModel.mShellAmountLiveData.setValue(String.valueOf(totalShellAmount));
        binding.tvShellNum.setText(shellNum);
        binding.tvServiceCharge.setText(String.format(getString(R.string.service_charge), totalShellAmount));
    }

    public final void handleHttpError(HttpResult httpResult) {
        // Both error shapes are checked independently; other result types do nothing here.
        if (httpResult instanceof HttpResult.ErrorHttpResult) {
            HttpResult.ErrorHttpResult errorHttpResult = (HttpResult.ErrorHttpResult) httpResult;
            HandleErrorUtils.handleErrorResult(errorHttpResult.getFlag(), errorHttpResult.getMessage(), this);
        }
        if (httpResult instanceof HttpResult.ThrowableHttpResult) {
            HandleErrorUtils.showSystemErrorByRetrofit(((HttpResult.ThrowableHttpResult) httpResult).getThrowable(), this, "IMRedEnvelopeWithShellActivity");
        }
    }

    public final void initView() {
        // An empty or null group gid means a one-to-one send, so the group-only views are hidden.
        if (TextUtils.isEmpty(groupGid)) {
            binding.ivPinIcon.setVisibility(View.GONE);
            binding.llGroupLayout.setVisibility(View.GONE);
        } else {
            binding.ivPinIcon.setVisibility(View.VISIBLE);
            binding.llGroupLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingDialog(int resId) {
        initLoadingDialog();
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(resId));
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void readIntentExtras() {
        groupGid = getIntent().getStringExtra("key_group_gid");
        tuid = getIntent().getStringExtra(KEY_RED_ENVELOP_TUID);
    }

    public final void initTitleBar() {
        // Close finishes the screen, and more opens the shell red envelope popup anchored to the
        // tapped view.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.close_red_envlope), null,
                getResources().getDrawable(R.drawable.im_title_more), getString(R.string.send_shell_red_packet),
                this::onCloseClick, this::onMoreClick);
    }

    private void onCloseClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onMoreClick(View view) {
        Tracker.onClick(view);
        ImShellRedMorePopupWindow imShellRedMorePopupWindow = new ImShellRedMorePopupWindow(this);
        imShellRedMorePopupWindow.show(view);
    }

    public final void initLoadingDialog() {
        if (loadingDialog == null) {
            // The empty message is a placeholder; showLoadingDialog sets the real text after
            // showing.
            loadingDialog = new ImprovedProgressDialog(mActivity, "");
        }
    }

    public final void showRedPacketInfo(IMGetSendRedPacketBean sendRedPacketBean) {
        // Available and total amounts are formatted with separators into the available-credit
        // text.
        String moneyText = AmountUtils.formatToSepara(sendRedPacketBean.getMoneyNum());
        String totalMoneyText = AmountUtils.formatToSepara(sendRedPacketBean.getTotalMoneyNum());
        binding.tvAvailableCredit.setText(String.format(getString(R.string.available_credit), moneyText, totalMoneyText));
        String conchBalanceText = AmountUtils.formatToSepara(Integer.parseInt(sendRedPacketBean.getConchBalance()));
        binding.tvRemainingShells.setText(String.format(getString(R.string.remaining_shells), conchBalanceText));
        //群id不为"0"时显示群人数
        if (!"0".equals(groupGid)) {
            binding.tvGroupSize.setText(String.format(getString(R.string.group_size), sendRedPacketBean.getGroupNum()));
        }
    }

    /**
     * A new confirm dialog is built on each call. Its callback reads conchNum and redEnvelopeCount
     * when confirm is pressed, not when the dialog opens.
     */
    public void showHandOutRedEnvelopesDialog() {
        FragmentManager fm = getSupportFragmentManager();
        HandOutRedEnvelopesDialogFragment shellConfirmPaymentDialogFragment = new HandOutRedEnvelopesDialogFragment();
        shellConfirmPaymentDialogFragment.setOnClickListener(() -> {
            sendRedEnvelope();
        });
        shellConfirmPaymentDialogFragment.show(fm, "HandOutRedEnvelopesDialogFragment");
    }

}
