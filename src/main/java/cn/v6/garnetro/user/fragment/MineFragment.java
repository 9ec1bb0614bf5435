/*
 * Shows the logged-in user's header and entries on the lobby's Mine tab, with the personal center
 * embedded below. onViewCreated wires the header, the three login-gated entries and the live
 * button, and adds MyPersonalFragment at most once. onResume refreshes the header from
 * UserInfoUtils each time, so login, logout or coin changes made elsewhere show up on return.
 * Editing and going live are not handled here; they are posted as MyCenterEvent on V6RxBus.
 */
package cn.v6.garnetro.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.ui.fragment.MyPersonalFragment;
import cn.v6.garnetro.ui.phone.FansActivity;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.event.MyCenterEvent;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingFragment;
import com.common.bus.V6RxBus;

/**
 * 大厅的"我的"页: 登录用户的头像、昵称、房号和六币, 编辑资料、关注、粉丝和开播的入口, 其下是个人中心
 * (MyPersonalFragment) 的各页入口; 未登录时点头部去登录
 */
public class MineFragment extends BaseBindingFragment<ViewDataBinding> {

    /**
     * Header views, looked up in onViewCreated and filled by showUser.
     */
    public V6ImageView avatarView;
    public TextView nameText;
    public TextView ridText;
    public TextView coinText;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_mine_avatar);
        nameText = view.findViewById(R.id.tv_mine_name);
        ridText = view.findViewById(R.id.tv_mine_rid);
        coinText = view.findViewById(R.id.tv_mine_coin6);
        // Only a logged-out tap leads to login; once logged in, the header tap does nothing.
        view.findViewById(R.id.mine_header).setOnClickListener(v -> {
            if (!UserInfoUtils.isLogin()) {
                IntentUtils.gotoLogin(requireActivity());
            }
        });
        // Editing is posted as an event instead of opening a screen from here.
        entry(view, R.id.mine_edit, () -> V6RxBus.INSTANCE.postEvent(new MyCenterEvent("edit")));
        entry(view, R.id.mine_follow, () -> startActivity(new Intent(requireContext(), FollowActivity.class)));
        entry(view, R.id.mine_fans, () -> startActivity(new Intent(requireContext(), FansActivity.class)));
        // 开播由大厅处理(登录、通话中的检查)
        view.findViewById(R.id.mine_live).setOnClickListener(v -> V6RxBus.INSTANCE.postEvent(new MyCenterEvent("processLive")));
        // After recreation the child fragment manager already holds the restored personal center,
        // and adding again would stack a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.mine_personal_center) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.mine_personal_center, MyPersonalFragment.newInstance()).commit();
        }
    }

    /**
     * 入口都要先登录
     */
    public final void entry(View root, int id, Runnable open) {
        root.findViewById(id).setOnClickListener(v -> {
            // Login is checked at tap time, not at wiring time, so logging in later enables the
            // entries without rebinding.
            if (UserInfoUtils.isLoginWithTips(requireActivity())) {
                open.run();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser(UserInfoUtils.getUserBean());
    }

    public final void showUser(UserBean user) {
        // Both checks apply: a stored bean is not enough if the login check fails. The header then
        // resets to the login prompt with empty room and coin text.
        if (user == null || !UserInfoUtils.isLogin()) {
            nameText.setText(R.string.mine_login_tip);
            avatarView.setImageURI((Uri) null);
            ridText.setText("");
            coinText.setText("");
            return;
        }
        nameText.setText(user.getAlias());
        ridText.setText(getString(R.string.mine_rid, user.getRid()));
        // An empty coin6 shows as "0"; for example, coin6 "" formats mine_coin6 with "0".
        coinText.setText(getString(R.string.mine_coin6, TextUtils.isEmpty(user.getCoin6()) ? "0" : user.getCoin6()));
        // An empty picuser leaves the current avatar as it is.
        if (!TextUtils.isEmpty(user.getPicuser())) {
            avatarView.setImageURI(Uri.parse(user.getPicuser()));
        }
    }
}
