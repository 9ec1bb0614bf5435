/*
 * Shows five seek bars that tune face-beauty effects, saves their values and broadcasts each
 * change as an EffectEvent on V6RxBus. Each bar has a hint text that follows its thumb, and an
 * integer effect key (alpha 1000, beta 1001, sharpen 1002, face 1003, eye 1004) that loading
 * defaults, saving and posting all use in the same way, so changing a key in one place alone
 * breaks the match between them. onCreate inflates and wires the views, applies the defaults, then
 * builds the fade animations; show() then sizes the window for the current orientation. Touching a
 * bar fades its hint in, releasing it fades the hint out, and dismiss hides any hint still
 * visible.
 */
package cn.v6.garnetro.v6streamer.effect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6streamer.R;

import com.common.bus.V6RxBus;

import java.util.HashMap;

public class BeautyDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Kept so that initAnimations can load the animation resources.
     */
    public final Context    context;
    public SeekBar          alphaSeekBar;
    public TextView         alphaText;
    public SeekBar          betaSeekBar;
    public TextView         betaText;
    public SeekBar          enlargeEyeSeekBar;
    public TextView         enlargeEyeText;
    public SeekBar          shrinkFaceSeekBar;
    public TextView         shrinkFaceText;
    public SeekBar          beautySharpenSeekBar;
    public TextView         beautySharpenText;
    /**
     * Holds ten animations, two per bar in the order alpha, beta, eye, face, sharpen: index 2k
     * fades bar k's hint in and index 2k+1 fades it out.
     */
    public Animation[]      animations;

    public static BeautyDialog newInstance(Context context) {
        return new BeautyDialog(context);
    }

    public BeautyDialog(@NonNull Context context) {
        // Opens the dialog with the transparent, title-less theme.
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Hint alphas are set to 0 after the dialog is gone so that no hint is visible when it is
        // shown again.
        super.dismiss();
        // 隐藏已经显示的文字
        setTextAlpha(alphaText, 0);
        setTextAlpha(betaText, 0);
        setTextAlpha(enlargeEyeText, 0);
        setTextAlpha(shrinkFaceText, 0);
        setTextAlpha(beautySharpenText, 0);
    }

    /**
     * Null-safe, so dismiss still works if onCreate never ran and the text views were never looked
     * up.
     */
    public final void setTextAlpha(TextView textView, float alpha) {
        if (textView != null) {
            textView.setAlpha(alpha);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beauty);
        // initViews runs before initAnimations, so any progress callbacks fired while the defaults
        // are applied happen while animations is still null; onProgressChanged never touches
        // animations, so this order holds.
        initViews();
        initAnimations();
    }

    public final void initAnimations() {
        animations = new Animation[10];
        // alpha
        animations[0] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        animations[1] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        // Sets the view's own alpha to 0 when the fade-out ends so the hint stays hidden
        // afterwards, undoing the alpha of 1 set at touch start; the other four hide animations
        // repeat this for their own hint.
        animations[1].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                alphaText.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // beta
        animations[2] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        animations[3] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        animations[3].setAnimationListener(new Animation
                .AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                betaText.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // eye
        animations[4] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        animations[5] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        animations[5].setAnimationListener(new Animation
                .AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enlargeEyeText.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // face
        animations[6] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        animations[7] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        animations[7].setAnimationListener(new Animation
                .AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shrinkFaceText.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // sharpen
        animations[8] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        animations[9] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        animations[9].setAnimationListener(new Animation
                .AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                beautySharpenText.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 更新用户设置的美颜参数
     */
    public final void applyDefaultEffect() {
        // Sets each bar from the default map, using the same key per bar as saveEffectParams and
        // onProgressChanged. setProgress fires onProgressChanged when the value differs, so
        // applying defaults also saves the values and posts an event for every bar that changed.
        HashMap<Integer, Integer> defaultEffect = new ByteBeautyParam().getDefaultEffect();
        alphaSeekBar.setProgress(defaultEffect.get(1000));
        betaSeekBar.setProgress(defaultEffect.get(1001));
        enlargeEyeSeekBar.setProgress(defaultEffect.get(1004));
        shrinkFaceSeekBar.setProgress(defaultEffect.get(1003));
        beautySharpenSeekBar.setProgress(defaultEffect.get(1002));
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        alphaText = findViewById(R.id.text_alpha);
        betaText = findViewById(R.id.text_beta);
        enlargeEyeText = findViewById(R.id.text_enlarge_eye);
        shrinkFaceText = findViewById(R.id.text_shrink_face);
        beautySharpenText = findViewById(R.id.text_beauty_face_sharpen);

        alphaSeekBar = findViewById(R.id.seek_alpha);
        betaSeekBar = findViewById(R.id.seek_beta);
        enlargeEyeSeekBar = findViewById(R.id.seek_enlarge_eye);
        shrinkFaceSeekBar = findViewById(R.id.seek_shrink_face);
        beautySharpenSeekBar = findViewById(R.id.seek_beauty_face_sharpen);
        // Listeners are attached before applyDefaultEffect runs, so the default values go through
        // onProgressChanged like user input.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        betaSeekBar.setOnSeekBarChangeListener(this);
        enlargeEyeSeekBar.setOnSeekBarChangeListener(this);
        shrinkFaceSeekBar.setOnSeekBarChangeListener(this);
        beautySharpenSeekBar.setOnSeekBarChangeListener(this);
        applyDefaultEffect();
    }

    /**
     * Runs for user drags and for programmatic setProgress alike, since fromUser is never checked;
     * each call saves all five values, moves and updates the matching hint, then posts the new
     * value.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 保存美颜参数
        saveEffectParams();
        updateHintPosition(seekBar);
        String progressString = seekBar.getProgress() + "";
        // Starts at 1000, so a bar whose id matches no branch would post under the alpha key.
        int effectKey = 1000;
        if (seekBar.getId() == R.id.seek_alpha) {
            effectKey = 1000;
            alphaText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_beta) {
            effectKey = 1001;
            betaText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            effectKey = 1004;
            enlargeEyeText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            effectKey = 1003;
            shrinkFaceText.setText(progressString);
        } else if (seekBar.getId() == R.id.seek_beauty_face_sharpen) {
            effectKey = 1002;
            beautySharpenText.setText(progressString);
        }
        // 发送相应的值
        postEffectEvent(effectKey, seekBar.getProgress());
    }

    /**
     * 发送美颜参数值变化的事件
     */
    public final void postEffectEvent(int effectKey, int progress) {
        // Float division maps progress to a fraction: progress 35 posts 0.35, and with a bar
        // maximum of 100 the posted value runs from 0 to 1.
        float value = (float) progress / 100;
        EffectEvent effectEvent = new EffectEvent(effectKey, value);
        V6RxBus.INSTANCE.postEvent(effectEvent);
    }

    /**
     * Makes the matching hint opaque, shows the current value and plays that bar's fade-in
     * animation at its even index.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        updateHintPosition(seekBar);
        int id = seekBar.getId();
        String progressString = seekBar.getProgress() + "";
        if (id == R.id.seek_alpha) {
            alphaText.setAlpha(1f);
            alphaText.setText(progressString);
            alphaText.startAnimation(animations[0]);
        } else if (id == R.id.seek_beta) {
            betaText.setAlpha(1f);
            betaText.setText(progressString);
            betaText.startAnimation(animations[2]);
        } else if (id == R.id.seek_enlarge_eye) {
            enlargeEyeText.setAlpha(1f);
            enlargeEyeText.setText(progressString);
            enlargeEyeText.startAnimation(animations[4]);
        } else if (id == R.id.seek_shrink_face) {
            shrinkFaceText.setAlpha(1f);
            shrinkFaceText.setText(progressString);
            shrinkFaceText.startAnimation(animations[6]);
        } else if (id == R.id.seek_beauty_face_sharpen) {
            beautySharpenText.setAlpha(1f);
            beautySharpenText.setText(progressString);
            beautySharpenText.startAnimation(animations[8]);
        }
    }

    /**
     * Shows the final value and plays that bar's fade-out animation at its odd index; that
     * animation's end listener then sets the hint's alpha to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        updateHintPosition(seekBar);
        int id = seekBar.getId();
        String progressString = seekBar.getProgress() + "";
        if (id == R.id.seek_alpha) {
            alphaText.setText(progressString);
            alphaText.startAnimation(animations[1]);
        } else if (id == R.id.seek_beta) {
            betaText.setText(progressString);
            betaText.startAnimation(animations[3]);
        } else if (id == R.id.seek_enlarge_eye) {
            enlargeEyeText.setText(progressString);
            enlargeEyeText.startAnimation(animations[5]);
        } else if (id == R.id.seek_shrink_face) {
            shrinkFaceText.setText(progressString);
            shrinkFaceText.startAnimation(animations[7]);
        } else if (id == R.id.seek_beauty_face_sharpen) {
            beautySharpenText.setText(progressString);
            beautySharpenText.startAnimation(animations[9]);
        }
    }

    @Override
    public void show() {
        // The window is sized after super.show(), by which point onCreate has run on first show
        // and the window holds the inflated content.
        super.show();
        updateWindowLayout();
    }

    /**
     * 保存美颜设置
     */
    public final void saveEffectParams() {
        // All five values are rebuilt and written together on every change, under the same keys
        // that applyDefaultEffect and onProgressChanged use.
        HashMap<Integer, Integer> beautyEffect = new HashMap<>();
        // 保存到sp中
        int alphaInt = alphaSeekBar.getProgress();
        int betaInt = betaSeekBar.getProgress();
        int eyeInt = enlargeEyeSeekBar.getProgress();
        int faceInt = shrinkFaceSeekBar.getProgress();
        int sharpenInt = beautySharpenSeekBar.getProgress();

        beautyEffect.put(1000, alphaInt);
        beautyEffect.put(1001, betaInt);
        beautyEffect.put(1004, eyeInt);
        beautyEffect.put(1003, faceInt);
        beautyEffect.put(1002, sharpenInt);
        SharedPreferencesUtils.putHashInteger(beautyEffect);
    }

    /**
     * 更新提示框位置
     */
    public final void updateHintPosition(SeekBar seekBar) {
        int[] location = new int[2];
        // The bar's x position in the window plus its left padding marks the start of the track;
        // the offset is progress times track width divided by the maximum. For a 600-pixel bar
        // with 20-pixel paddings, maximum 100 and progress 50, that is 50*560/100 = 280.
        seekBar.getLocationInWindow(location);
        // 当前进度偏移量
        int progressOffset = seekBar.getProgress() * (seekBar.getWidth() - seekBar.getPaddingLeft() -
                seekBar.getPaddingRight()) / seekBar.getMax();
        ViewGroup.MarginLayoutParams layoutParams;
        if (seekBar.getId() == R.id.seek_alpha) {
            layoutParams = (ViewGroup.MarginLayoutParams) alphaText.getLayoutParams();
            // Subtracting half the text width centres the hint over the thumb: with the bar at x
            // 40 and a 60-pixel text, the margin is 40+20-30+280 = 310. The other four branches
            // repeat this formula for their own hint.
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() -
                    alphaText.getWidth() / 2 + progressOffset;
            alphaText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_beta) {
            layoutParams = (ViewGroup.MarginLayoutParams) betaText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() -
                    betaText.getWidth() / 2 + progressOffset;
            betaText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_enlarge_eye) {
            layoutParams = (ViewGroup.MarginLayoutParams) enlargeEyeText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() -
                    enlargeEyeText.getWidth() / 2 + progressOffset;
            enlargeEyeText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_shrink_face) {
            layoutParams = (ViewGroup.MarginLayoutParams) shrinkFaceText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() -
                    shrinkFaceText.getWidth() / 2 + progressOffset;
            shrinkFaceText.setLayoutParams(layoutParams);
        } else if (seekBar.getId() == R.id.seek_beauty_face_sharpen) {
            layoutParams = (ViewGroup.MarginLayoutParams) beautySharpenText.getLayoutParams();
            layoutParams.leftMargin = location[0] + seekBar.getPaddingLeft() -
                    beautySharpenText.getWidth() / 2 + progressOffset;
            beautySharpenText.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化布局参数
     */
    public final void updateWindowLayout() {
        Window window = getWindow();
        // No window means there is nothing to size.
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams paramsPortrait = window.getAttributes();
        // Landscape makes a full-height, white, fullscreen side panel on the right; portrait makes
        // a full-width bottom sheet of fixed height with rounded corners and clears the fullscreen
        // flag. Each branch sets every attribute the other changes, so calling show again after
        // rotation fully replaces the previous layout.
        if (DisPlayUtil.isLandscape()) {
            paramsPortrait.width = getDialogWidth();
            paramsPortrait.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT | Gravity.END);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(R.color.common_white);
        } else {
            paramsPortrait.width = WindowManager.LayoutParams.MATCH_PARENT;
            paramsPortrait.height = DensityUtil.getResourcesDimension(R.dimen.dialog_beauty_height);
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        }
        window.setAttributes(paramsPortrait);
    }

    /**
     * dialog显示的宽度
     */
    public final int getDialogWidth() {
        // Uses the shorter screen side, so a 2340x1080 screen gives 1080 and the landscape panel
        // is as wide as the portrait screen.
        return Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }
}
