/*
 * Network-error placeholder that inflates an image, a message and a retry label into itself. Its
 * setters return the view for chaining, and a tap on the retry label calls the registered
 * OnNetClickListener, if one is set.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.voicechat.R;

public class NetErrorView extends RelativeLayout implements View.OnClickListener {

    private ImageView errorImage;
    private TextView errorText;
    private TextView retryText;

    private OnNetClickListener clickListener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.net_error_view, this);
        errorImage = (ImageView) findViewById(R.id.net_err_img);
        errorText = (TextView) findViewById(R.id.err_content);
        retryText = (TextView) findViewById(R.id.again_content);
        // Only the retry label forwards clicks; the image and message are not clickable through
        // this view.
        retryText.setOnClickListener(this);
    }

    public NetErrorView setNetErrImaResouce(int res) {
        // Sets the image source, unlike BlankView, which sets a background.
        this.errorImage.setImageResource(res);
        return this;
    }

    public NetErrorView setNetErrHintContent(String str) {
        this.errorText.setText(str);
        return this;
    }

    public NetErrorView setNetErrButton(String str) {
        this.retryText.setText(str);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Checks the id because this view is the click listener for its child.
        if(view.getId() == R.id.again_content) {
            // With no listener registered, the tap is ignored.
            if(clickListener !=null) {
                clickListener.onNetClick();
            }
        }
    }

    public void setOnNetClickListener(OnNetClickListener netClickListener) {
        // Keeps a single listener; a new call replaces the old one, and null stops notifications.
        this.clickListener = netClickListener;
    }

    /**
     * Receives retry taps from the retry label.
     */
    public interface OnNetClickListener {
        void onNetClick();
    }
}
