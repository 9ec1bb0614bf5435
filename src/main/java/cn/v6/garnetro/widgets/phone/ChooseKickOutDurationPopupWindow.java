/*
 * Shows a popup that lets the user kick someone out for two hours or one month, or cancel. A
 * duration tap notifies the listener and then closes the popup. Cancel only closes it, if it is
 * showing. The size comes from dimension resources, with a narrower width in landscape full
 * screen.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import cn.v6.garnetro.v6library.utils.RoomTypeUtil;

public class ChooseKickOutDurationPopupWindow extends PopupWindow implements View.OnClickListener {
    public OnKickOutListener listener;

    public interface OnKickOutListener
    {
       public void onKickOutTwoHours();
       public void onKickOutOneMonth();
    }

    public ChooseKickOutDurationPopupWindow(final Context context, final OnKickOutListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_kick_out_duration, null);
        // The size is worked out once here, from the room mode at construction, unless setLayout
        // is called again.
        setLayout();
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.KickOutPopupWindowStyle);
        // A non-null background together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        setBackgroundDrawable(new BitmapDrawable());

        view.findViewById(R.id.tv_kick_duration_two_hours).setOnClickListener(this);
        view.findViewById(R.id.tv_kick_duration_one_month).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();

        if (viewID == R.id.tv_kick_duration_two_hours) {
            // A null listener is allowed; the popup still closes.
            if (listener != null)
                listener.onKickOutTwoHours();
            dismiss();
        } else if (viewID == R.id.tv_kick_duration_one_month) {
            if (listener != null)
                listener.onKickOutOneMonth();
            dismiss();
        } else if (viewID == R.id.tv_cancel) {
            if (isShowing()) {
                dismiss();
            }
        }
    }


    public void setLayout() {

        int height = DensityUtil.getResourcesDimension(R.dimen.kick_out_duration_pop_window_height);
        int w;
        // Landscape full screen uses the user-info dialog's horizontal width; otherwise the popup
        // spans the full width.
        if (RoomTypeUtil.isLandScapeFullScreen()) {
            w = DensityUtil.getResourcesDimension(R.dimen.user_info_dialog_horizontal_screen_width);
        } else {
            w = WindowManager.LayoutParams.MATCH_PARENT;
        }
        setWidth(w);
        setHeight(height);
    }
}
