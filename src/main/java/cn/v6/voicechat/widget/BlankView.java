/*
 * Empty-state view that inflates a hint image and hint text into itself; both setters return the
 * view so calls can be chained.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.voicechat.R;

public class BlankView extends RelativeLayout {

    private ImageView hintImage;
    private TextView hintText;

    public BlankView(Context context) {
        this(context, null);
    }

    public BlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent attaches the layout, so findViewById below finds its
        // children; every constructor ends here.
        inflate(getContext(), R.layout.voice_empty_layout, this);
        hintImage= (ImageView) findViewById(R.id.hint_img);
        hintText= (TextView) findViewById(R.id.hint_content);
    }

    public BlankView setHintBackground(int res) {
        // Sets the image view's background, not its image source.
        this.hintImage.setBackgroundResource(res);
        return this;
    }

    public BlankView setHintContent(String str) {
        this.hintText.setText(str);
        return this;
    }
}
