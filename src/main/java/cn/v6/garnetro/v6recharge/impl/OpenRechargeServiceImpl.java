/*
 * A routed service that needs no setup: init is empty, and each createOpenRechargeHandle call
 * returns a new OpenRechargeHandleImpl, so settings made on one handle do not reach another.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.content.Context;

import cn.v6.api.recharge.OpenRechargeHandle;
import cn.v6.api.recharge.OpenRechargeService;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 打开充值的服务：礼物盒、私信、每日任务按接口取得
 */
@Route(path = "/v6recharge/openrecharge")
public class OpenRechargeServiceImpl implements OpenRechargeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public OpenRechargeHandle createOpenRechargeHandle() {
        return new OpenRechargeHandleImpl();
    }
}
