/*
 * Inflates module layouts through LayoutInflater.
 */
package cn.v6.smallvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 小视频模块加载布局
 */
public class V6Inflater {

    /**
     * When parent is non-null, the view is attached to it and the parent, not the inflated root,
     * is returned.
     */
    public static View inflateView(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }
}
