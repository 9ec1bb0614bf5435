/*
 * A phone-number field that keeps its text in the grouped form "xxx xxxx xxxx" while the user
 * types. A text watcher reformats the whole text after each change, and a flag stops the watcher
 * reacting to its own replacement. format holds the grouping rule. The getters strip the spaces
 * back out, and getPhoneNumber adds the "86-" prefix.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field that groups the digits as they are typed, e.g. "138 1234 5678".
 */
public class PhoneNumberEditText extends AppCompatEditText {

    /**
     * Longer input is cut to 11 digits.
     */
    private static final int MAX_DIGITS = 11;

    public PhoneNumberEditText(Context context) {
        this(context, null);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters: 11 digits plus the 2 grouping spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(new TextWatcher() {
            // Set while the watcher replaces the text, because replace calls afterTextChanged
            // again.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Replaces only when the text differs, which ends the loop after one pass and
                // leaves the cursor alone when nothing changed.
                if (!formatted.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    /**
     * "13812345678" becomes "138 1234 5678"; anything but digits is dropped.
     */
    static String format(String text) {
        // Any non-digit, including spaces already there, is removed before regrouping, so the same
        // text always formats the same way.
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and 8th digits: "1381234" gives "138 1234", and
            // "13812345678" gives "138 1234 5678".
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /**
     * The number as typed, without the grouping spaces.
     */
    public String getPhoneNumberWithoutSpace() {
        // Removes only spaces, which are the only separators format adds.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    /**
     * The number as the server takes it: the mainland area code, a dash and the digits, e.g.
     * "86-13812345678" (an empty field gives "86-").
     */
    public String getPhoneNumber() {
        return "86-" + getPhoneNumberWithoutSpace();
    }
}
