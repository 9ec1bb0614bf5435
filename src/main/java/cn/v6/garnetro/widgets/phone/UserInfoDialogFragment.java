package cn.v6.garnetro.widgets.phone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.im6moudle.R;

import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import java.util.List;

/**
 * 用户资料卡: 以显示时的 tag 为用户 id, 显示 id、在麦上时的麦位, 可进入其个人主页
 */
public class UserInfoDialogFragment extends DialogFragment {

    public List<RadioUser> onlineMIClist;

    public void setOnlineMIClist(List<RadioUser> onlineMIClist) {
        this.onlineMIClist = onlineMIClist;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_info_card, container, false);
        final String uid = getTag();
        ((TextView) view.findViewById(R.id.tv_user_info_uid)).setText(getString(R.string.user_info_card_uid, uid));
        TextView micView = view.findViewById(R.id.tv_user_info_mic);
        micView.setVisibility(View.GONE);
        if (onlineMIClist != null) {
            for (RadioUser user : onlineMIClist) {
                if (uid != null && uid.equals(user.getUid())) {
                    micView.setText(getString(R.string.user_info_card_mic, user.getMicSeat()));
                    micView.setVisibility(View.VISIBLE);
                }
            }
        }
        view.findViewById(R.id.btn_user_info_home).setOnClickListener(v -> {
            IntentUtils.gotoPersonalActivity(requireContext(), -1, uid, null, false, null);
            dismissAllowingStateLoss();
        });
        return view;
    }
}
