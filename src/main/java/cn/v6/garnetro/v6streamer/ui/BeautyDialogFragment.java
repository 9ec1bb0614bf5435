/*
 * Bottom-anchored dialog with five sliders for beauty strength. It starts them from defaults
 * passed through SharedPreferencesUtils.get. On every progress change it stores all five values
 * with SharedPreferencesUtils.put and passes them to an optional BeautyTrackInterface. A text hint
 * follows each slider's thumb; touch start and stop play show and hide animations, and touch stop
 * tells the tracker that dragging ended. Both cancel and dismiss are passed on to the host
 * activity when it implements OnDismissListener.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseDialogFragment;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6streamer.BeautyTrackInterface;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.STBeautifyParamHelp;

import java.util.HashMap;

public class BeautyDialogFragment extends BaseDialogFragment implements OnSeekBarChangeListener {

    /**
     * Slider-to-key mapping used for storage and the tracker: alpha "3", beta "4", enlargeEye "5",
     * shrinkFace "6", redden "1".
     */
    private SeekBar alphaSeekBar, betaSeekBar, enlargeEyeSeekBar, shrinkFaceSeekBar, reddenSeekBar;
    /**
     * Hint labels, one per slider, moved over the thumb by updateHintPosition.
     */
    TextView alphaText, betaText, enlargeEyeText, shrinkFaceText, reddenText;
    /**
     * Show/hide pairs per slider: the even index is show and the odd index is hide, in the order
     * alpha, beta, enlargeEye, shrinkFace, redden (0/1 through 8/9).
     */
    private Animation[] hintAnimations;
    /**
     * Optional; while null, changes are only stored and shown.
     */
    private BeautyTrackInterface beautyTrack = null;

    /**
     * onCreateView reads "resId" from the arguments without a null check, so instances need to
     * come from this factory.
     */
    public static BeautyDialogFragment newInstance(int backgroudResId) {
        BeautyDialogFragment instance = new BeautyDialogFragment();
        Bundle data = new Bundle();
        data.putInt("resId", backgroudResId);
        instance.setArguments(data);
        return instance;
    }

    /**
     * Read on each progress change and drag stop, so it can be set or replaced at any time.
     */
    public void setBeautyInterface(BeautyTrackInterface beautyTrack){
        this.beautyTrack = beautyTrack;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View vContent = getActivity().getLayoutInflater().inflate(R.layout.dialog_beauty, container, false);

        alphaText           = (TextView) vContent.findViewById(R.id.text_alpha);
        betaText            = (TextView) vContent.findViewById(R.id.text_beta);
        enlargeEyeText      = (TextView) vContent.findViewById(R.id.text_enlarge_eye);
        shrinkFaceText      = (TextView) vContent.findViewById(R.id.text_shrink_face);
        reddenText          = (TextView) vContent.findViewById(R.id.text_redden);

        alphaSeekBar        = (SeekBar) vContent.findViewById(R.id.seek_alpha);
        betaSeekBar         = (SeekBar) vContent.findViewById(R.id.seek_beta);
        enlargeEyeSeekBar   = (SeekBar) vContent.findViewById(R.id.seek_enlarge_eye);
        shrinkFaceSeekBar   = (SeekBar) vContent.findViewById(R.id.seek_shrink_face);
        reddenSeekBar       = (SeekBar) vContent.findViewById(R.id.seek_redden);

        // Listeners are attached before the stored values are applied below, so any setProgress
        // that changes a value already runs onProgressChanged, storing and forwarding it.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        betaSeekBar.setOnSeekBarChangeListener(this);
        enlargeEyeSeekBar.setOnSeekBarChangeListener(this);
        shrinkFaceSeekBar.setOnSeekBarChangeListener(this);
        reddenSeekBar.setOnSeekBarChangeListener(this);

        // Every key gets a default first, so each get() below finds a value; with no other change,
        // smoothing and whitening start at 40 and the others at 0.
        HashMap<String ,Integer> beautyHashMap = new HashMap<>();
        //取默认美颜参数
        beautyHashMap.put("1",STBeautifyParamHelp.REDDEN_STRENGTH_DEFVALUE);
        beautyHashMap.put("3",STBeautifyParamHelp.SMOOTH_STRENGTH_DEFVALUE);
        beautyHashMap.put("4",STBeautifyParamHelp.WHITEN_STRENGTH_DEFVALUE);
        beautyHashMap.put("5",STBeautifyParamHelp.ENLARGE_EYE_RATIO_DEFVALUE);
        beautyHashMap.put("6",STBeautifyParamHelp.SHRINK_FACE_RATIO_DEFVALUE);
        // Receives the defaults map, with the same keys that onProgressChanged passes to put();
        // the sliders are then set from whatever the map holds afterwards.
        SharedPreferencesUtils.get(beautyHashMap);
        //dialog 的值以 bar 的 progress 为准。
        alphaSeekBar.setProgress(beautyHashMap.get("3"));//磨皮
        betaSeekBar.setProgress(beautyHashMap.get("4"));//美白
        enlargeEyeSeekBar.setProgress(beautyHashMap.get("5"));//美眼
        shrinkFaceSeekBar.setProgress(beautyHashMap.get("6"));//瘦脸
        reddenSeekBar.setProgress(beautyHashMap.get("1"));//红润

        int rocketBackgroudResId = getArguments().getInt("resId");


        // Each hide animation gets its own listener class built with this fragment, one per
        // slider.
        hintAnimations = new Animation[10];
        hintAnimations[0] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_show);
        hintAnimations[1] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_hide);
        ((hintAnimations[1])).setAnimationListener(new AlphaHintHideListener(this));
        hintAnimations[2] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_show);
        hintAnimations[3] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_hide);
        ((hintAnimations[3])).setAnimationListener(new BetaHintHideListener(this));
        hintAnimations[4] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_show);
        hintAnimations[5] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_hide);
        ((hintAnimations[5])).setAnimationListener(new EnlargeEyeHintHideListener(this));
        hintAnimations[6] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_show);
        hintAnimations[7] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_hide);
        ((hintAnimations[7])).setAnimationListener(new ShrinkFaceHintHideListener(this));
        hintAnimations[8] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_show);
        hintAnimations[9] = AnimationUtils.loadAnimation(getActivity(), R.anim.seek_hint_hide);
        ((hintAnimations[9])).setAnimationListener(new ReddenHintHideListener(this));

        // The window is pinned bottom-left at full width with a fixed height from
        // dialog_beauty_height, without dimming, and a touch outside cancels it.
        int dialogContentViewHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_beauty_height);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (null != window) {
            LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
            // 设置对话框背景变暗的值。1则为全暗，0则非暗。0到1区间是逐渐变暗渐变。
            params.dimAmount = 0.0f;
            params.width = LayoutParams.MATCH_PARENT;
            params.height = dialogContentViewHeight;
            window.setAttributes(params);
        }

        // The dialog is already used above, so the background from the arguments can be applied
        // here.
        setDialogBackgroud(rocketBackgroudResId);

        return vContent;
    }

    /**
     * Cancelling a dialog also dismisses it, so on cancel the activity can get onDismiss from this
     * override and from onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dispatchDismiss(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dispatchDismiss(dialog);
    }

    /**
     * Forwards only when the host activity implements OnDismissListener; a detached fragment,
     * whose getActivity() is null, fails instanceof and nothing happens.
     */
    private void dispatchDismiss(DialogInterface dialog) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    /**
     * Does nothing while the dialog or its window is not available.
     */
    public void setDialogBackgroud(int backgroudResId) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(backgroudResId);
            }
        }
    }

    /**
     * Runs for user drags and for programmatic setProgress alike, since fromUser is ignored. It
     * reads all five sliders, not just the moved one, so every stored and forwarded map has all
     * five keys.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        HashMap<String ,Integer> beautyHashMap = new HashMap<>();
        beautyHashMap.put("3",alphaSeekBar.getProgress());
        beautyHashMap.put("4",betaSeekBar.getProgress());
        beautyHashMap.put("5",enlargeEyeSeekBar.getProgress());
        beautyHashMap.put("6",shrinkFaceSeekBar.getProgress());
        beautyHashMap.put("1",reddenSeekBar.getProgress());
        // Stored on every progress step, before the hint and tracker are updated.
        SharedPreferencesUtils.put(beautyHashMap);

        updateHintPosition(seekBar);
        String progressString = seekBar.getProgress() + "";
        if (seekBar.getId() == R.id.seek_alpha) {
            alphaText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_beta) {
            betaText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            enlargeEyeText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            shrinkFaceText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_redden) {
            reddenText.setText(progressString);
        }
        // The tracker gets a new map on each call.
        if (beautyTrack != null){
            beautyTrack.setBeautyParm(beautyHashMap);
        }

    }

    /**
     * Makes the hint fully opaque, sets it to the current value, and plays the slider's show
     * animation (even index).
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        updateHintPosition(seekBar);
        if (seekBar.getId() == R.id.seek_alpha) {
            alphaText.setAlpha(1.0f);
            alphaText.setText(seekBar.getProgress() + "");
            alphaText.startAnimation(hintAnimations[0]);
        } else if (seekBar.getId() == R.id.seek_beta) {
            betaText.setAlpha(1.0f);
            betaText.setText(seekBar.getProgress() + "");
            betaText.startAnimation(hintAnimations[2]);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            enlargeEyeText.setAlpha(1.0f);
            enlargeEyeText.setText(seekBar.getProgress() + "");
            enlargeEyeText.startAnimation(hintAnimations[4]);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            shrinkFaceText.setAlpha(1.0f);
            shrinkFaceText.setText(seekBar.getProgress() + "");
            shrinkFaceText.startAnimation(hintAnimations[6]);
        } else if (seekBar.getId() == R.id.seek_redden) {
            reddenText.setAlpha(1.0f);
            reddenText.setText(seekBar.getProgress() + "");
            reddenText.startAnimation(hintAnimations[8]);
        }
    }

    /**
     * Plays the slider's hide animation (odd index), whose listener was attached in onCreateView,
     * then tells the tracker that dragging ended.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        updateHintPosition(seekBar);
        if (seekBar.getId() == R.id.seek_alpha) {
            alphaText.setText(seekBar.getProgress() + "");
            alphaText.startAnimation(hintAnimations[1]);
        } else if (seekBar.getId() == R.id.seek_beta) {
            betaText.setText(seekBar.getProgress() + "");
            betaText.startAnimation(hintAnimations[3]);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            enlargeEyeText.setText(seekBar.getProgress() + "");
            enlargeEyeText.startAnimation(hintAnimations[5]);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            shrinkFaceText.setText(seekBar.getProgress() + "");
            shrinkFaceText.startAnimation(hintAnimations[7]);
        } else if (seekBar.getId() == R.id.seek_redden) {
            reddenText.setText(seekBar.getProgress() + "");
            reddenText.startAnimation(hintAnimations[9]);
        }
        if (beautyTrack != null){
            beautyTrack.stopTrackingBeauty();
        }
    }

    /**
     * Centres the hint over the thumb in screen x. Example: seek bar at screen x 20, padding 10 on
     * each side, width 220, max 100, progress 40, hint width 30. The track is 200 wide, the
     * distance is 40*200/100 = 80, and leftMargin = 20+10-15+80 = 95. Multiplying before the
     * integer division keeps precision, and getMax() must not be 0.
     */
    private void updateHintPosition(SeekBar seekBar) {
        // 数组 location[0] 的值为View的左上角x坐标值，也是其绝对坐标。location[1] 的值为View的y坐标值。
        int location[] = new int[2];
        // location中得到的坐标的是该控件(view)左上角的坐标，相对于整个屏幕左上角的绝对坐标；
        seekBar.getLocationOnScreen(location);
        // 控件width - 左paddingBg - 右paddingBg 为滑动block区域宽度；
        // progress/max 为百分比滑动进度；其积为滑块距离区域左端的距离（相对于滑块中间）。
        int distanceToBlockCenter = (seekBar.getProgress() * (seekBar.getWidth()
                - seekBar.getPaddingLeft() - seekBar.getPaddingRight())) / seekBar.getMax();

        // Only the hint for the given slider moves; an unknown id leaves all hints in place.
        if (seekBar.getId() == R.id.seek_alpha) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) alphaText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() - (alphaText.getWidth() / 2) + distanceToBlockCenter;
            alphaText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_beta) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) betaText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() - (betaText.getWidth() / 2) + distanceToBlockCenter;
            betaText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) enlargeEyeText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() - (enlargeEyeText.getWidth() / 2) + distanceToBlockCenter;
            enlargeEyeText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) shrinkFaceText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() - (shrinkFaceText.getWidth() / 2) + distanceToBlockCenter;
            shrinkFaceText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_redden){
            MarginLayoutParams layoutParams = (MarginLayoutParams) reddenText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() - (reddenText.getWidth() / 2) + distanceToBlockCenter;
            reddenText.setLayoutParams(layoutParams);
        }
    }
}
