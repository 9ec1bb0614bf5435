/*
 * Shows a small dropdown toggle with two looks: a blue background with the "on" icon, or a pink
 * background with the "off" icon. The constructor inflates the layout, paints it from the initial
 * flag and sizes the window. Tapping the root view flips the flag and reports the new value
 * through ClickListener. The flag is held both here and by whoever listens, so setIsOpen is how an
 * outside change is pushed back into the visuals.
 */
package cn.v6.multivideo.dialog.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;

public class MultiSecretPopWindow extends PopupWindow {

    private Activity activity;
    private boolean isOpen;
    private LinearLayout rootLayout;
    private ImageView selectIcon;
    private ClickListener clickListener;

    public MultiSecretPopWindow(Activity activity,boolean isOpen) {
        this.activity = activity;
        this.isOpen=isOpen;
        // initView must run first because updateState, which it calls, uses the rootLayout and
        // selectIcon fields that only initView assigns.
        initView();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window has a fixed size of 110 by 24 dp, converted to pixels by DensityUtil.
        setWidth(DensityUtil.dip2px(110f));
        setHeight(DensityUtil.dip2px(24f));
        // Being focusable and outside-touchable lets a tap outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView() {
        View contentLayout = LayoutInflater.from(activity).inflate(R.layout.multi_pop_secret_select, null);
        rootLayout=contentLayout.findViewById(R.id.rootView);
        selectIcon=contentLayout.findViewById(R.id.iv_select);
        updateState();
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The new value reaches the listener before any repaint, and only a switch to off
                // repaints here. For example, starting from false, a tap sends true to the
                // listener, but the view stays pink with the off icon until setIsOpen(true) is
                // called.
                isOpen=!isOpen;
                if(clickListener!=null){
                    clickListener.onClickPop(isOpen);
                }
                if(!isOpen){
                    updateState();
                }
            }
        });
        setContentView(contentLayout);

    }

    private void updateState() {
        if(isOpen){
            rootLayout.setBackgroundResource(R.drawable.multi_icon_secret_pop_bg_blue);
            selectIcon.setImageResource(R.drawable.multi_icon_secret_on);
        }else{
            rootLayout.setBackgroundResource(R.drawable.multi_icon_secret_pop_bg_pink);
            selectIcon.setImageResource(R.drawable.multi_icon_secret_off);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIsOpen(boolean isOpen){
        this.isOpen=isOpen;
        updateState();
    }

    public void show(ViewGroup v) {
        // Anchors the window below v, shifted 64 dp to the right, with no vertical offset.
        showAsDropDown(v, DensityUtil.dip2px(64f), 0);
    }

    public interface ClickListener{
       void onClickPop(boolean isOpen);
    }
}
