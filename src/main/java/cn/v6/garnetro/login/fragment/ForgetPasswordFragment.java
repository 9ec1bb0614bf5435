/*
 * Checks the phone number and username typed on the forgot-password tab, then opens the
 * reset-password screen with both values through an implicit action. That action is limited to
 * this app's package. If the reset screen returns RESULT_OK under REQUEST_RESET_PASSWORD, the host
 * activity is finished. Any other result leaves this tab open so the user can try again.
 */
package cn.v6.garnetro.login.fragment;

import android.app.Activity;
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
import cn.v6.garnetro.login.widget.PhoneAreaView;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 找回账号页的"忘记密码": 手机号和用户名, 下一步到重置密码页; 重置成功后关闭找回账号页
 */
public class ForgetPasswordFragment extends Fragment {

    /**
     * Tags the reset-password launch so that onActivityResult reacts only to that screen's result.
     */
    private static final int REQUEST_RESET_PASSWORD = 100;

    private PhoneAreaView phoneArea;
    private EditText usernameEdit;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authorization_forget_password_activity, container, false);
        view.findViewById(R.id.titlebar_default).setVisibility(View.GONE);
        view.findViewById(R.id.id_iv_clean_username).setOnClickListener(v -> usernameEdit.setText(""));
        phoneArea = view.findViewById(R.id.et_phone_number);
        usernameEdit = view.findViewById(R.id.et_username);
        view.findViewById(R.id.btn_next_step).setOnClickListener(v -> goToResetPassword());
        return view;
    }

    private void goToResetPassword() {
        String username = usernameEdit.getText().toString();
        try {
            // Any exception thrown while reading or checking the number is shown as the
            // empty-number toast instead of being thrown on.
            if (!MobilePhoneUtils.isPhoneNumber(phoneArea.getPhoneNumber(), phoneArea.getPattern())) {
                ToastUtils.showToast(R.string.phone_number_error);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.phone_number_empty);
            return;
        }
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(R.string.authorization_username_empty);
            return;
        }
        // Only the ASCII space is rejected; tabs and other whitespace pass this check.
        if (username.contains(" ")) {
            ToastUtils.showToast(R.string.authorization_username_contain_blank);
            return;
        }
        Intent intent = new Intent(Routers.Action.ACTION_RESET_PASSWORD_ACTIVITY);
        // Limiting the intent to this app's package means only this app's activity can resolve the
        // action and receive the phone number and username.
        intent.setPackage(requireContext().getPackageName());
        intent.putExtra("mobileNumber", phoneArea.getPhoneNumber());
        intent.putExtra("userName", username);
        startActivityForResult(intent, REQUEST_RESET_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; cancelling the reset screen keeps this
        // page open.
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == Activity.RESULT_OK) {
            requireActivity().finish();
        }
    }
}
