package cn.v6.api.recharge;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 打开充值
 */
public interface OpenRechargeService extends IProvider {
    OpenRechargeHandle createOpenRechargeHandle();
}
