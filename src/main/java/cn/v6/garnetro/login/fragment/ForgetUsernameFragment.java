/*
 * Runs the find-username tab. A tap on the code button with a valid number stores that button's
 * countdown callback and opens the slide check. The check's next or smResult callback then asks
 * ForgetManager to send a code, passing the stored callback along. The next-step button checks the
 * number and the code, shows the progress bar and calls findUsername. The ForgetCallback methods
 * hide the bar on error; on success they open FindUsernameActivity with the returned usernames
 * JSON and finish the host.
 */
package cn.v6.garnetro.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.FindUsernameActivity;
import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.interfaces.ForgetCallback;
import cn.v6.garnetro.login.manager.ForgetManager;
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;

/**
 * 找回账号页的"找回用户名": 给手机号发验证码, 凭验证码查出这个手机号的用户名, 在用户名页显示
 */
public class ForgetUsernameFragment extends Fragment implements ForgetCallback, SlideTypeManager.SlideTypeCallback {

    private PhoneAreaView phoneArea;
    private EditText authCodeEdit;
    private View progressBar;
    private ForgetManager forgetManager;
    private SlideTypeManager slideTypeManager;
    /**
     * Shared between the code-button click and the slide-check callbacks: the click stores it, and
     * next and smResult hand it to ForgetManager.
     */
    private GetVerificationCodeView.RunCountdownCallback countdownListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authorization_forget_activity, container, false);
        view.findViewById(R.id.titlebar_default).setVisibility(View.GONE);
        phoneArea = view.findViewById(R.id.et_phone_number);
        authCodeEdit = view.findViewById(R.id.et_retrieve_auth_code);
        progressBar = view.findViewById(R.id.progressbar);
        view.findViewById(R.id.id_iv_clean_phone_code).setOnClickListener(v -> authCodeEdit.setText(""));
        forgetManager = new ForgetManager(this);
        slideTypeManager = new SlideTypeManager(requireActivity(), this);
        ((GetVerificationCodeView) view.findViewById(R.id.btn_phone_number)).setOnGetVerificationCodeListener(callback -> {
            // An invalid number stops here with a toast, so neither the slide check nor a code
            // request starts.
            if (isPhoneNumberValid()) {
                countdownListener = callback;
                slideTypeManager.showShumei();
            }
        });
        view.findViewById(R.id.btn_next_Step).setOnClickListener(v -> findUsername());
        return view;
    }

    private void findUsername() {
        if (!isPhoneNumberValid()) {
            return;
        }
        // A code made only of spaces is not empty to TextUtils.isEmpty, so it is sent as-is.
        if (TextUtils.isEmpty(authCodeEdit.getText())) {
            ToastUtils.showToast(R.string.authorization_verify_empty);
            return;
        }
        // Only error, handleErrorInfo or findUsernameSucceed hide the bar again.
        progressBar.setVisibility(View.VISIBLE);
        forgetManager.findUsername(phoneArea.getPhoneNumber(), authCodeEdit.getText().toString());
    }

    private boolean isPhoneNumberValid() {
        try {
            if (!MobilePhoneUtils.isPhoneNumber(phoneArea.getPhoneNumber(), phoneArea.getPattern())) {
                ToastUtils.showToast(R.string.phone_number_error);
                return false;
            }
        } catch (Exception e) {
            // Any exception from reading or checking the number is treated as an empty number and
            // shown with that toast.
            ToastUtils.showToast(R.string.phone_number_empty);
            return false;
        }
        return true;
    }

    @Override
    public void next() {
        // Requests the code with an empty check result; smResult sends the slide check's result
        // string instead.
        forgetManager.getUsernameVerificationCode(phoneArea.getPhoneNumber(), "", countdownListener);
    }

    @Override
    public void smResult(boolean isSuc, String result, String deviceId) {
        // Neither isSuc nor deviceId is read; only the phone number, the result string and the
        // stored countdown callback are passed on.
        forgetManager.getUsernameVerificationCode(phoneArea.getPhoneNumber(), result, countdownListener);
    }

    @Override
    public void error(int errorCode) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        progressBar.setVisibility(View.GONE);
        HandleErrorUtils.handleErrorResult(flag, msg, getActivity());
    }

    @Override
    public void getVerifyCodeSuccess(String msg) {
        // Both overloads only show a toast. Nothing here starts the countdown.
        ToastUtils.showToast(msg);
    }

    @Override
    public void getVerifyCodeSuccess(VerifyInfo verifyInfo) {
        ToastUtils.showToast(verifyInfo.getMsg());
    }

    @Override
    public void findUsernameSucceed(String usernames) {
        // The usernames arrive as one JSON string and are passed on without parsing. Finishing the
        // host means Back from the username page does not return here.
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(requireContext(), FindUsernameActivity.class);
        intent.putExtra("usernamesJsonStr", usernames);
        startActivity(intent);
        requireActivity().finish();
    }
}
