package cn.v6.im6moudle.manager;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.bean.FansGroupRequestStateBean;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.viewmodel.IMFansGroupSettingViewModel;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.bus.V6RxBus;

/**
 * 粉丝群设置(开播提醒、小视频提醒、守护/粉丝/房管自动入群)的开关: 交给服务端, 成功后改下粉丝群设置并通知群信息页
 */
public class IMFansGroupSettingManager {

    private final IMFansGroupSettingViewModel viewModel;
    private final AnchorGroupInfoBean anchorGroupInfoBean;

    private IMFansGroupSettingManager(Builder builder) {
        this.anchorGroupInfoBean = builder.anchorGroupInfoBean;
        viewModel = new ViewModelProvider(builder.owner).get(IMFansGroupSettingViewModel.class);
        viewModel.liveData.observe(builder.lifecycleOwner, this::onResult);
    }

    public void switchFansGroupAttribute(String gid, String key, String value) {
        viewModel.setFansGroupAttribute(gid, key, value);
    }

    private void onResult(FansGroupRequestStateBean result) {
        if (result == null || result.getAct() == null && result.getContent() == null) {
            return;
        }
        if (result.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL() && anchorGroupInfoBean != null) {
            anchorGroupInfoBean.setAttribute(result.getAct(), result.getVal());
            IM6ChangeAnchorInfoEvent event = new IM6ChangeAnchorInfoEvent();
            event.setmAchorGroupInfoBean(anchorGroupInfoBean);
            V6RxBus.INSTANCE.postEvent(event);
        }
        if (!TextUtils.isEmpty(result.getContent())) {
            ToastUtils.showToast(result.getContent());
        }
    }

    public static class Builder {
        private ViewModelStoreOwner owner;
        private LifecycleOwner lifecycleOwner;
        private AnchorGroupInfoBean anchorGroupInfoBean;

        public Builder owner(ViewModelStoreOwner owner) {
            this.owner = owner;
            return this;
        }

        public Builder lifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public Builder anchorGroupInfoBean(AnchorGroupInfoBean anchorGroupInfoBean) {
            this.anchorGroupInfoBean = anchorGroupInfoBean;
            return this;
        }

        public IMFansGroupSettingManager build() {
            return new IMFansGroupSettingManager(this);
        }
    }
}
