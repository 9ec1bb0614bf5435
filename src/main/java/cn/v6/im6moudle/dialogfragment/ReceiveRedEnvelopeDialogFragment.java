/*
 * Shows a red envelope for a given id, lets the user grab it, and reflects its state as returned
 * by IMGetRedEnvelopeModel. onCreateView reads the id, list position and the sender and private
 * flags from the arguments, and sets the static images. It then creates a fragment-scoped view
 * model, observes its three LiveData streams and requests the envelope status. Status updates go
 * through bindStatus, which chooses between showing the received amount, offering the grab button
 * and showing an ended message. A successful grab and most ended states post
 * IM6RedEnvelopeInfoEvent with the id and position on V6RxBus, while the detail link and one ended
 * state leave for a list activity or an H5 page.
 */
package cn.v6.im6moudle.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.activity.IMRedEnvelopeListActivity;
import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeBean;
import cn.v6.im6moudle.bean.IMGetSendRedEnvelopeStatusBean;
import cn.v6.im6moudle.event.IM6RedEnvelopeInfoEvent;
import cn.v6.im6moudle.event.IMConvertH5Event;
import cn.v6.im6moudle.viewmodel.IMGetRedEnvelopeModel;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;
import cn.v6.garnetro.v6library.bean.HttpResult;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.DialogReceiveRedEnvelopeBinding;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public class ReceiveRedEnvelopeDialogFragment extends AutoDisposeDialogFragment {
    /**
     * These argument keys are also used as Intent extra keys when opening
     * IMRedEnvelopeListActivity.
     */
    public static final String KEY_RED_ENVELOP_ID = "key_red_envelope_id";
    public static final String KEY_RED_ENVELOP_POSITION = "key_red_envelope_position";
    public static final String KEY_RED_ENVELOP_ISSED = "key_red_envelope_isSend";
    public static final String KEY_RED_ENVELOP_ISPRIVATE = "key_red_envelope_isPrivate";
    private DialogReceiveRedEnvelopeBinding binding;
    private String envelopeId;
    /**
     * Carried through unchanged into IM6RedEnvelopeInfoEvent.
     */
    private int position;
    private IMGetRedEnvelopeModel viewModel;
    private AutoDisposeDialog dialog;
    private boolean isSend;
    private boolean isPrivate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        View view = inflater.inflate(R.layout.dialog_receive_red_envelope, null);
        binding = DataBindingUtil.bind(view);
        // Must run before initViewModel, because the status request uses envelopeId.
        readArguments();
        initView();
        initViewModel();
        initListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.onDestroy();
            dialog = null;
        }
    }

    private void initView() {
        binding.redEnvelopBg.setImageURI(UrlUtils.getStaticDrawablePath("redenvelope.png"));
        binding.grabRedEnvelopeImage.setImageURI(UrlUtils.getStaticDrawablePath("redshells_v1.webp"));
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Arguments must be set, as showReceiveRedEnvelopeDialogFragment does; without them
        // getArguments() returns null and this line throws.
        envelopeId = arguments.getString(KEY_RED_ENVELOP_ID, "");
        position = arguments.getInt(KEY_RED_ENVELOP_POSITION, 0);
        isSend = arguments.getBoolean(KEY_RED_ENVELOP_ISSED, false);
        isPrivate = arguments.getBoolean(KEY_RED_ENVELOP_ISPRIVATE, false);
    }

    private void initViewModel() {
        // Scoped to this fragment, so each dialog instance gets its own model and its own
        // observers.
        viewModel = new ViewModelProvider(this).get(IMGetRedEnvelopeModel.class);
        viewModel.iMSendRedEnvelopeStatusLiveData.observe(this, this::onStatusChanged);
        viewModel.iMSendRedEnvelopeLiveData.observe(this, this::onSendEnvelope);
        viewModel.httpResult.observe(this, this::onHttpResult);
        // Results arrive through the observers above, which call onStatusChanged, onSendEnvelope
        // or onHttpResult.
        viewModel.getRedEnvelopeStatus(envelopeId);
    }

    private void initListener() {
        RxView.clicks(binding.grabRedEnvelope)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // Disabled at once so that no second grab request starts while one is
                        // pending; throttleFirst also drops further clicks within one second.
                        binding.grabRedEnvelope.setEnabled(false);
                        viewModel.getRedEnvelope(envelopeId);
                    }
                });
        binding.redEnvelopToDetail.setOnClickListener(this::onDetailClicked);
    }

    private void onDetailClicked(View v) {
        Tracker.onClick(v);
        openEnvelopeList();
    }

    private void onStatusChanged(IMGetSendRedEnvelopeStatusBean data) {
        bindStatus(data);
    }

    private void onSendEnvelope(IMGetSendRedEnvelopeBean data) {
        // The response body is not used; only the id and position are posted.
        V6RxBus.INSTANCE.postEvent(new IM6RedEnvelopeInfoEvent(envelopeId, position));
    }

    private void onHttpResult(HttpResult httpResult) {
        // An error result hands its flag and message to HandleErrorUtils, and a throwable result
        // goes through the Retrofit error path with this class name. Any other result type is
        // ignored.
        if (httpResult instanceof HttpResult.ErrorHttpResult) {
            HttpResult.ErrorHttpResult errorHttpResult = (HttpResult.ErrorHttpResult) httpResult;
            HandleErrorUtils.handleErrorResult(errorHttpResult.getFlag(), errorHttpResult.getMessage(), requireActivity());
        }
        if (httpResult instanceof HttpResult.ThrowableHttpResult) {
            HandleErrorUtils.showSystemErrorByRetrofit(((HttpResult.ThrowableHttpResult) httpResult).getThrowable(),
                    requireActivity(), ReceiveRedEnvelopeDialogFragment.class.getSimpleName());
        }
    }

    private void bindStatus(IMGetSendRedEnvelopeStatusBean data) {
        binding.redEnvelopIcon.setImageURI(data.getPicuser());
        binding.redEnvelopName.setText(String.format(getString(R.string.red_envelop_name), data.getAlias()));
        // The button starts disabled; only the open, grabbable case below enables it again.
        binding.grabRedEnvelope.setEnabled(false);

        // A non-zero amount with status "1" or "2" is shown as already received; for example,
        // conchNum 5 with status "2" shows "5" and the detail link and hides the grab area.
        if ((data.getConchNum() != 0 && "1".equals(data.getStatus()))
                || (data.getConchNum() != 0 && "2".equals(data.getStatus()))) {
            binding.redEnvelopAccountLayout.setVisibility(View.VISIBLE);
            binding.redEnvelopToDetail.setVisibility(View.VISIBLE);
            binding.grabRedEnvelopeLayout.setVisibility(View.GONE);
            binding.redEnvelopAccount.setText(data.getConchNum() + "");
        } else {
            // Status "1" with a zero amount means the envelope is still open.
            if ("1".equals(data.getStatus())) {
                binding.grabRedEnvelopeLayout.setVisibility(View.VISIBLE);
                //自己发出的私密红包需要等待对方领取
                if (isSend && isPrivate) {
                    binding.grabRedEnvelopeContent.setText("等待对方领取");
                    binding.grabRedEnvelopeImage.setVisibility(View.GONE);
                } else {
                    binding.grabRedEnvelope.setEnabled(true);
                }
            } else {
                // Every other status with a zero amount is treated as ended and posts the same
                // event that a successful grab posts.
                V6RxBus.INSTANCE.postEvent(new IM6RedEnvelopeInfoEvent(envelopeId, position));
                //已经结束
                binding.grabRedEnvelopeLayout.setVisibility(View.GONE);
                binding.redEnvelopContent.setVisibility(View.VISIBLE);
                binding.redEnvelopContent.setText(data.getMsg());
                // Statuses "3" and "4" hide the detail link and "5" redirects, while any other
                // status, such as "2" with amount 0, shows the link.
                if ("3".equals(data.getStatus()) || "4".equals(data.getStatus())) {
                    binding.redEnvelopToDetail.setVisibility(View.GONE);
                } else if ("5".equals(data.getStatus())) {
                    //通知外层跳转H5页面
                    V6RxBus.INSTANCE.postEvent(new IMConvertH5Event(UrlStrs.H5_DOMAIN_PREFIX + "/event/im-beike-package-shutdown/"));
                    // isVisible() guards dismiss, so it is called only while the dialog is
                    // showing.
                    if (isVisible()) {
                        dismiss();
                    }
                } else {
                    binding.redEnvelopToDetail.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    private void openEnvelopeList() {
        // The same guard applies before leaving for the list activity.
        if (isVisible()) {
            dismiss();
        }
        Intent intent = new Intent(getActivity(), IMRedEnvelopeListActivity.class);
        // Passes on the values this dialog received under the same keys, so the list activity
        // reads them with these constants.
        intent.putExtra(KEY_RED_ENVELOP_ID, envelopeId);
        intent.putExtra(KEY_RED_ENVELOP_ISSED, isSend);
        intent.putExtra(KEY_RED_ENVELOP_ISPRIVATE, isPrivate);
        startActivity(intent);

    }


    /**
     * 显示领取贝壳DialogFragment
     */
    public void showReceiveRedEnvelopeDialogFragment(Context context, String envelopeId, boolean isSend, boolean isPrivate, int position) {
        // context must be a FragmentActivity, because it is cast directly. A new instance is
        // created and shown, so the state of the instance this is called on is not used.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        ReceiveRedEnvelopeDialogFragment receiveRedEnvelopeDialogFragment = new ReceiveRedEnvelopeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ReceiveRedEnvelopeDialogFragment.KEY_RED_ENVELOP_ID, envelopeId);
        bundle.putBoolean(ReceiveRedEnvelopeDialogFragment.KEY_RED_ENVELOP_ISSED, isSend);
        bundle.putBoolean(ReceiveRedEnvelopeDialogFragment.KEY_RED_ENVELOP_ISPRIVATE, isPrivate);
        bundle.putInt(ReceiveRedEnvelopeDialogFragment.KEY_RED_ENVELOP_POSITION, position);
        receiveRedEnvelopeDialogFragment.setArguments(bundle);
        receiveRedEnvelopeDialogFragment.show(fragmentManager, ReceiveRedEnvelopeDialogFragment.class.getSimpleName());
    }
}
