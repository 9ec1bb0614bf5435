/*
 * Dialog for filling in a nickname and sex before speed matching. When it opens, it fetches the
 * user's multi profile and prefills both fields; save validates them and sends an update. Whether
 * a save succeeded is kept in saved and posted on the event bus whenever the dialog is dismissed,
 * so listeners can tell a completed save from a plain close.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.TalkRadioCenterDialogState;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

/**
 * 速配前完善身份信息（昵称、性别，存进相亲资料）。保存后速配页重新取数据；没保存就关掉时速配页也关闭
 */
public class TalkRadioSpeedCenterDialogFragment extends DialogFragment {

    /**
     * One request object serves both the profile fetch and the update.
     */
    private final MultiUserInfoRequest request = new MultiUserInfoRequest();
    private EditText aliasEdit;
    private RadioGroup sexGroup;
    /**
     * Set only by a successful update and read in onDismiss.
     */
    private boolean saved;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_talk_radio_speed_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aliasEdit = view.findViewById(R.id.et_speed_alias);
        sexGroup = view.findViewById(R.id.rg_speed_sex);
        // Closing without saving still reaches onDismiss, which then posts false.
        view.findViewById(R.id.tv_speed_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_speed_save).setOnClickListener(v -> save());
        request.getMutilInfo(true, UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                // aliasEdit is cleared in onDestroyView, so a reply that arrives after the view is
                // gone is ignored.
                if (aliasEdit == null) {
                    return;
                }
                aliasEdit.setText(bean.getAlias());
                // Sex "1" checks the man button and "2" the woman button. Any other value leaves
                // the group unchecked, and save then refuses until the user picks one.
                if ("1".equals(bean.getSex())) {
                    sexGroup.check(R.id.rb_speed_man);
                } else if ("2".equals(bean.getSex())) {
                    sexGroup.check(R.id.rb_speed_woman);
                }
            }

            @Override
            public void error(Throwable throwable) {
                HandleErrorUtils.showSystemErrorMsgToast(throwable, "TalkRadioSpeedCenter");
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                ToastUtils.showToast(content);
            }
        }));
    }

    private void save() {
        // Trimmed, so a name made only of spaces counts as empty.
        String alias = aliasEdit.getText().toString().trim();
        int checked = sexGroup.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(alias)) {
            ToastUtils.showToast("请填写昵称");
            return;
        }
        if (checked == View.NO_ID) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        MultiUploadUserInfoBean info = new MultiUploadUserInfoBean();
        info.setLogiuid(UserInfoUtils.getLoginUID());
        info.setAlias(alias);
        // Anything other than the man button is sent as "2"; the check above has already made sure
        // a button is selected.
        info.setSex(checked == R.id.rb_speed_man ? "1" : "2");
        request.updateMutilInfo(info, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String msg) {
                // Set before dismissing so that onDismiss posts true.
                saved = true;
                ToastUtils.showToast(msg);
                // Allows state loss because the reply can arrive after the activity has saved its
                // state.
                dismissAllowingStateLoss();
            }

            @Override
            public void error(Throwable throwable) {
                HandleErrorUtils.showSystemErrorMsgToast(throwable, "TalkRadioSpeedCenter");
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                // Without an activity the error-result handler cannot be called, so the message is
                // only shown as a toast.
                if (getActivity() == null) {
                    ToastUtils.showToast(content);
                    return;
                }
                HandleErrorUtils.handleErrorResult(flag, content, getActivity());
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        aliasEdit = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismiss and carries whether a save succeeded.
        V6RxBus.INSTANCE.postEvent(new TalkRadioCenterDialogState(saved));
    }
}
