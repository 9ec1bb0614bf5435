/*
 * Collects the settings for one recharge launch through chained setters. A subclass fixes the
 * settings in commit and opens the recharge page, or a dialog when showDialog is set, in
 * openRecharge. The protected fields are the only state the setters and the subclass share.
 */
package cn.v6.api.recharge;

import androidx.fragment.app.FragmentActivity;

/**
 * 一次打开充值的设置: 链式设置后 openRecharge 打开充值页或充值弹窗
 */
public abstract class OpenRechargeHandle {

    /**
     * 以弹窗打开 (否则打开充值页)
     */
    protected boolean showDialog;

    /**
     * 充值结束后恢复页面原来的输入法模式
     */
    protected boolean recoverInputMode;

    protected int rechargeType;

    /**
     * Stays null unless setRechargeParams is called.
     */
    protected RechargeParams rechargeParams;

    /**
     * Each setter only stores its field and returns this, so a call such as
     * needShowDialog(true).setRechargeType(t).commit() can be written as one chain.
     */
    public OpenRechargeHandle needShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public OpenRechargeHandle needRecoverInputMode(boolean recoverInputMode) {
        this.recoverInputMode = recoverInputMode;
        return this;
    }

    public OpenRechargeHandle setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
        return this;
    }

    public OpenRechargeHandle setRechargeParams(RechargeParams rechargeParams) {
        this.rechargeParams = rechargeParams;
        return this;
    }

    /**
     * 确定以上设置
     */
    public abstract OpenRechargeHandle commit();

    public abstract void openRecharge(FragmentActivity activity);
}
