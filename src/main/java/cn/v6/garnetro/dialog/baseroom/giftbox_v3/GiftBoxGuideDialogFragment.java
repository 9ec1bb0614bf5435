/*
 * Base class for the one-time guide overlays on the gift box. Each subclass supplies a storage key
 * and a text; the view is a full-padding centred TextView on a translucent black background, and a
 * tap closes it.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * 礼物盒上一次性的引导: 显示后记下已看过(shownKey 为 "1"), 点击关闭
 */
public abstract class GiftBoxGuideDialogFragment extends DialogFragment {

    protected abstract String shownKey();

    protected abstract String guideText();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        int padding = DensityUtil.dip2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#CC000000"));
        textView.setText(guideText());
        // Allowing state loss lets the tap close the overlay even after the host has saved its
        // state.
        textView.setOnClickListener(v -> dismissAllowingStateLoss());
        return textView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key is written as soon as the view is created, so the guide counts as seen even if
        // it is never tapped.
        LocalKVDataStore.put(requireContext(), shownKey(), "1");
    }
}
