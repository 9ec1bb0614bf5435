/*
 * A four-step order progress strip: confirming, pending service, in service and completed, each
 * shown as an icon with a label. setProgress takes one PROGRESS_* value and restyles every step
 * through updateStep. Steps before the current one are drawn finished, the current one as
 * processing, and later ones as preparing. The step views come from voice_layout_order_progress,
 * which each constructor inflates through initViews.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.IntDef;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.voicechat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc   : 订单进展展示组件
 */

public class OrderProgressView extends RelativeLayout {

    /**
     * The step values in display order. setProgress handles only 0 to 3 and ignores any other
     * value, leaving the views as they were.
     */
    public static final int PROGRESS_COMPLETED = 3;
    public static final int PROGRESS_IN_SERVICE = 2;
    public static final int PROGRESS_PENDING_SERVICE = 1;
    public static final int PROGRESS_CONFIRMING = 0;

    private ImageView confirmingIcon;
    private ImageView inServiceIcon;
    private ImageView pendingServiceIcon;
    private ImageView completedIcon;

    private TextView confirmingText;
    private TextView inServiceText;
    private TextView pendingServiceText;
    private TextView completedText;

    /**
     * All constructors delegate to initViews, so the icon and label fields are filled before
     * setProgress can be called.
     */
    public OrderProgressView(Context context) {
        super(context);
        initViews();
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The lookups must follow inflate, because the ids only exist once the layout is attached to
     * this view.
     */
    private void initViews() {
        inflate(getContext(), R.layout.voice_layout_order_progress, this);

        confirmingIcon = (ImageView) findViewById(R.id.iv_confirming);
        inServiceIcon = (ImageView) findViewById(R.id.iv_in_service);
        pendingServiceIcon = (ImageView) findViewById(R.id.iv_pending_service);
        completedIcon = (ImageView) findViewById(R.id.iv_completed);

        confirmingText = (TextView) findViewById(R.id.tv_confirming);
        inServiceText = (TextView) findViewById(R.id.tv_in_service);
        pendingServiceText = (TextView) findViewById(R.id.tv_pending_service);
        completedText = (TextView) findViewById(R.id.tv_completed);
    }

    /**
     * Each case gives all four steps an explicit state (0 preparing, 1 processing, 2 finished), so
     * moving back to an earlier step fully resets the later ones. Example: PROGRESS_IN_SERVICE (2)
     * draws confirming and pending service as finished, in service as processing and completed as
     * preparing.
     */
    public void setProgress(@Progress int progress) {
        switch (progress) {
            // from zero to end
            case PROGRESS_CONFIRMING:
                updateStep(confirmingIcon, confirmingText, 1);
                updateStep(pendingServiceIcon, pendingServiceText, 0);
                updateStep(inServiceIcon, inServiceText, 0);
                updateStep(completedIcon, completedText, 0);
                break;

            case PROGRESS_PENDING_SERVICE:
                updateStep(confirmingIcon, confirmingText, 2);
                updateStep(pendingServiceIcon, pendingServiceText, 1);
                updateStep(inServiceIcon, inServiceText, 0);
                updateStep(completedIcon, completedText, 0);
                break;

            case PROGRESS_IN_SERVICE:
                updateStep(confirmingIcon, confirmingText, 2);
                updateStep(pendingServiceIcon, pendingServiceText, 2);
                updateStep(inServiceIcon, inServiceText, 1);
                updateStep(completedIcon, completedText, 0);
                break;

            case PROGRESS_COMPLETED:
                updateStep(confirmingIcon, confirmingText, 2);
                updateStep(pendingServiceIcon, pendingServiceText, 2);
                updateStep(inServiceIcon, inServiceText, 2);
                updateStep(completedIcon, completedText, 1);
                break;

            // A value outside the @Progress set leaves every icon and colour unchanged.
            default:
                break;
        }
    }

    /**
     * Maps a step state to a label colour and an icon. State 1 gives red #ff3636 with the
     * processing icon, and state 2 gives #333333 with the finish icon. State 0, or any other
     * value, keeps the grey #999999 and preparing icon set before the switch.
     */
    private static void updateStep(ImageView icon, TextView text, int status) {
        String textColor = "#999999";
        int imageRes = R.drawable.voice_order_progress_preparing;

        switch (status) {
            // processing
            case 1:
                textColor = "#ff3636";
                imageRes = R.drawable.voice_order_progress_processing;
                break;

            // finish
            case 2:
                textColor = "#333333";
                imageRes = R.drawable.voice_order_progress_finish;
                break;

            default:
                break;
        }

        text.setTextColor(Color.parseColor(textColor));
        icon.setImageResource(imageRes);
    }

    /**
     * A source-retained IntDef, so lint can flag setProgress arguments outside the four steps; it
     * has no runtime effect.
     */
    @IntDef({PROGRESS_COMPLETED, PROGRESS_IN_SERVICE, PROGRESS_PENDING_SERVICE, PROGRESS_CONFIRMING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Progress {
    }
}
