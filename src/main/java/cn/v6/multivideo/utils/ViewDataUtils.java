/*
 * Null-tolerant helpers that fill text and image views, plus formatting of string resources
 * through the app context.
 */
package cn.v6.multivideo.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.v6.garnetro.v6library.ContextHolder;

import com.common.base.image.V6ImageView;

/**
 * 相遇列表与资料卡里把数据填进视图: 没有数据时文字为空, 图片不变
 */
public class ViewDataUtils {

    public static void setDataTextView(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        // Null or empty text becomes "", so a reused view does not keep the previous item's text.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public static void setDataSimpleDrawView(V6ImageView imageView, String url) {
        // A null view or empty url returns early, so a reused image view keeps its previous
        // picture.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        imageView.setImageURI(Uri.parse(url));
    }

    public static String getResourceFormatString(@StringRes int resId, Object... args) {
        return ContextHolder.getContext().getString(resId, args);
    }
}
