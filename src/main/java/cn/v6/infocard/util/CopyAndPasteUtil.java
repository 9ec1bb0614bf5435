/*
 * Puts the given text on the system clipboard as a plain-text clip, then logs it and shows a
 * success toast.
 */
package cn.v6.infocard.util;

import android.content.ClipData;
import android.content.ClipboardManager;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * @Description:把房间号copy到粘贴板
 */
public class CopyAndPasteUtil {
    public static void copyContent(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) ContextHolder.getContext().getSystemService(ContextHolder.getContext().CLIPBOARD_SERVICE);
        // Replaces whatever the primary clip held before; the label is fixed and only the content
        // matters when pasting.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
        LogUtils.i("CopyAndPasteUtil", "复制房间号成功：" + content);
        ToastUtils.showToast("复制成功");
    }
}
