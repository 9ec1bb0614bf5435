/*
 * ARouter service that returns the gift-box dialog as a DialogFragment for the caller to show.
 */
package cn.v6.api.gift;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 创建礼物盒弹窗
 */
public interface GiftBoxDialogService extends IProvider {
    DialogFragment getGiftBoxFragment();
}
