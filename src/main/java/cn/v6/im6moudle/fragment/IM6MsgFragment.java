package cn.v6.im6moudle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.ui.BaseBindingFragment;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.FragmentIm6MsgBinding;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.manager.RongYunManager;

/**
 * 大厅的私信页(/im6/home): 登录后连私信并显示会话列表(IM6MainFragment), 未登录时显示去登录;
 * 系统通知关着时在顶上提示去打开
 */
@Route(path = "/im6/home")
public class IM6MsgFragment extends BaseBindingFragment<FragmentIm6MsgBinding> {

    private final EventObserver loginObserver = (event, topic) -> {
        if (event instanceof LoginEvent || event instanceof LogoutEvent) {
            showByLogin();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return bindingContentView(R.layout.fragment_im6_msg);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.loginContainer.setOnClickListener(v -> IntentUtils.gotoLogin(requireActivity()));
        binding.notificationContainer.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName())));
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        EventManager.getDefault().attach(loginObserver, LogoutEvent.class);
        showByLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.notificationContainer.setVisibility(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        EventManager.getDefault().detach(loginObserver, LogoutEvent.class);
        super.onDestroyView();
    }

    private void showByLogin() {
        boolean login = UserInfoUtils.isLogin();
        binding.loginContainer.setVisibility(login ? View.GONE : View.VISIBLE);
        binding.frameContent.setVisibility(login ? View.VISIBLE : View.GONE);
        IM6MainFragment main = (IM6MainFragment) getChildFragmentManager().findFragmentById(R.id.frame_content);
        if (login && main == null) {
            RongYunManager.getInstance().loginRongYun();
            getChildFragmentManager().beginTransaction().replace(R.id.frame_content, new IM6MainFragment()).commitAllowingStateLoss();
        } else if (!login && main != null) {
            getChildFragmentManager().beginTransaction().remove(main).commitAllowingStateLoss();
        }
    }
}
