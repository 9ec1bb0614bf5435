/*
 * Validates each edit by building the text as it would read afterwards and keeping the edit only
 * if that text parses to a number within range.
 */
package cn.v6.im6moudle.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入框的取值范围: 输入后的数超出 [min, max] 或不是整数时, 这次输入不生效
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: with dest "12" and "3" typed at the end, the result is "123"; with max 100 the
        // filter returns "" and the keystroke is dropped.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // An empty result is allowed so every digit can be deleted, even when min is above
            // zero.
            return null;
        }
        try {
            long value = Long.parseLong(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
