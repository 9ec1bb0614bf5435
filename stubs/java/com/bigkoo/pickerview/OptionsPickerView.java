package com.bigkoo.pickerview;

import android.content.Context;

/**
 * Stand-in for PickerView's older options picker form (builder and listener nested), written for
 * this program; it works as the newer one.
 */
public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {

    public interface OnOptionsSelectListener extends com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    }

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private int titleBgColor;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The wheel is the platform's; its divider keeps the platform colour. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** The wheel is the platform's; its rows keep the platform spacing. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            OptionsPickerView<T> picker = new OptionsPickerView<>(context, listener);
            if (titleBgColor != 0) {
                picker.setTitleBgColor(titleBgColor);
            }
            picker.setContentTextSize(contentTextSize);
            return picker;
        }
    }
}
