/*
 * An EditText whose two constructors only pass the context and attributes to the base class, so it
 * can be built in code or inflated from XML.
 */
package cn.v6.smallvideo.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框
 */
public class RichEditText extends EditText {

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
