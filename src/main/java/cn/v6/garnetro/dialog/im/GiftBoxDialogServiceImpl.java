/*
 * Lets other modules get the private-message gift box through the GiftBoxDialogService route
 * "/garnetro/im_gift_box_dialog". init does nothing, and each lookup returns
 * IMGiftBoxDialog.getInstance().
 */
package cn.v6.garnetro.dialog.im;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.v6.api.gift.GiftBoxDialogService;

/**
 * 私信的礼物盒: 聊天页按接口取得
 */
@Route(path = "/garnetro/im_gift_box_dialog")
public class GiftBoxDialogServiceImpl implements GiftBoxDialogService {

    @Override
    public void init(Context context) {
    }

    @Override
    public DialogFragment getGiftBoxFragment() {
        return IMGiftBoxDialog.getInstance();
    }
}
