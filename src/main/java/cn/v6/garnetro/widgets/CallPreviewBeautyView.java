/*
 * Builds a label and a 0 to 100 SeekBar for each beauty effect, in EFFECTS order, and starts each
 * bar at the effect's default strength. Every progress change posts an EffectEvent with the effect
 * id and a 0 to 1 strength on V6RxBus. Attaching the view to a window calls the dialog's starShow,
 * if a dialog interface was set beforehand.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.bus.V6RxBus;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6streamer.effect.ByteBeautyParam;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;
import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;

/**
 * 连麦预览的美颜页: 打开时开始相机预览, 美白、磨皮、瘦脸、大眼的强度改变时交给预览的相机画面
 */
public class CallPreviewBeautyView extends LinearLayout {

    /**
     * EFFECTS and NAMES are read by the same index, so both arrays must keep the same length and
     * order.
     */
    private static final int[] EFFECTS = {1000, 1001, 1003, 1004};
    private static final int[] NAMES = {R.string.call_preview_whiten, R.string.call_preview_smooth,
            R.string.call_preview_thin_face, R.string.call_preview_big_eye};

    private CallPreviewDialogInterface dialogInterface;

    public CallPreviewBeautyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        SparseArray<Float> values = new ByteBeautyParam().getDefaultEffectParams();
        for (int i = 0; i < EFFECTS.length; i++) {
            final int effect = EFFECTS[i];
            TextView name = new TextView(context);
            name.setText(NAMES[i]);
            addView(name);
            SeekBar bar = new SeekBar(context);
            bar.setMax(100);
            // The default strength is scaled by 100 to fit the bar, so a default of 0.35 becomes
            // 35; an effect with no default starts at 0.
            bar.setProgress(Math.round(values.get(effect, 0f) * 100));
            // The listener is set after setProgress, so the initial value posts no event.
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Scales progress back down, so a progress of 42 is sent as 0.42.
                    V6RxBus.INSTANCE.postEvent(new EffectEvent(effect, progress / 100f));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(bar);
        }
    }

    public void setCallPreviewDialogInterface(CallPreviewDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setCallPreviewDialogInterface must be called before the view is attached, or starShow
        // does not run.
        if (dialogInterface != null) {
            dialogInterface.starShow();
        }
    }
}
