/*
 * A panel tracking progress toward a gift target. A disabled seek bar shows the current count
 * against the maximum, a tip highlights the remaining count, and a one-key button sends exactly
 * that remaining count of the gift to the current room. setGiftCounterInfo fills propId, gift and
 * remainingCount, which onClick reads later, so the send button does nothing until that has run
 * with usable data. Each setVisibility call passes this view and the new visibility to a
 * GiftCounterVisibilitySubscriber run through RxSchedulersUtil.doOnUiThreadBySubscriber.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.v6.garnetro.bean.GiftCounterBean;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.utils.phone.GiftCounterBusinessManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftCounterView extends FrameLayout implements View.OnClickListener {

    private TextView tipText;
    private TextView fillCountText;
    private SimpleDraweeView giftPic;
    private SeekBar seekBar;
    OnGiftCounterViewVisibilityListener visibilityListener;
    private String propId;
    /**
     * This holds the text of the count the fill button sends. It is null until setGiftCounterInfo
     * sees a parseable maximum.
     */
    private String remainingCount;
    private OnClickGiftCounterViewListener clickListener;
    /**
     * Package-private; it starts false and becomes true when the close button is tapped or through
     * setEnableVisibilityListener.
     */
    boolean enableVisibilityListener = false;
    private RoomFragmentBusinessable roomFragmentBusinessable;
    private Gift gift;
    private Context context;

    public GiftCounterView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_gift_counter, this, true);
        findViewById(R.id.iv_close_gift_counter).setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tv_gift_counter_tip);
        fillCountText = (TextView) findViewById(R.id.tv_fill_count);
        giftPic = (SimpleDraweeView) findViewById(R.id.iv_gift_pic);
        seekBar = (SeekBar) findViewById(R.id.seekbar_gift_counter);
        // The seek bar is disabled and unpressed so it only displays progress and cannot be
        // dragged.
        seekBar.setPressed(false);
        seekBar.setEnabled(false);
        giftPic.setOnClickListener(this);
        findViewById(R.id.iv_one_key_fill).setOnClickListener(this);
    }

    public GiftCounterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCounterView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * For example, max "10" and current "3" set the bar to max 10 with progress 3, and
     * remainingCount to "7". With max "10" and an unparseable current, the progress stays 0 and
     * remainingCount is "10". A null bean changes nothing.
     */
    public void setGiftCounterInfo(GiftCounterBean giftCounterBean) {
        if (giftCounterBean != null) {
            Integer numMax = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getNumMax());
            Integer curNum = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getCurNum());
            // Progress is reset first so an unparseable current value does not leave the previous
            // bean's progress showing.
            seekBar.setProgress(0);
            if (numMax != null) {
                seekBar.setMax(numMax);
                remainingCount = String.valueOf(numMax);
            }
            if (numMax != null && curNum != null) {
                remainingCount = "" + (numMax - curNum);
                seekBar.setProgress(curNum);
            }
            String tipString = String.format(context.getString(R.string.gift_counter_tip), remainingCount);
            tipText.setText(highlightDigits(tipString));
            // An empty count is shown as "0".
            String count = "0";
            if (!TextUtils.isEmpty(giftCounterBean.getCount())) {
                count = giftCounterBean.getCount();
            }
            String fillCountString = String.format(context.getString(R.string.gift_counter_fill_count), count);
            fillCountText.setText(fillCountString);
            // propId and gift are replaced only when the bean names a prop id; otherwise the
            // previous gift stays in use for sending and the gift box.
            if (!TextUtils.isEmpty(giftCounterBean.getPropId())) {
                this.propId = giftCounterBean.getPropId();
                gift = GiftCounterBusinessManager.getGiftByGiftId(giftCounterBean.getPropId());
                // The picture is updated only when the gift has a non-empty image URL.
                if (gift != null && gift.getMpic() != null && !TextUtils.isEmpty(gift.getMpic().getImg())) {
                    Uri uri = Uri.parse(gift.getMpic().getImg());
                    giftPic.setImageURI(uri);
                }
            }
        }
    }

    public void setRoomFragmentBusinessable(RoomFragmentBusinessable roomFragmentBusinessable) {
        this.roomFragmentBusinessable = roomFragmentBusinessable;
    }

    public void setEnableVisibilityListener(boolean enable) {
        this.enableVisibilityListener = enable;
    }

    public void setOnGiftCounterViewVisibilityListener(OnGiftCounterViewVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setOnClickGiftCounterViewListener(OnClickGiftCounterViewListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same as a digit highlighter with bold and yellow, but it also sets each digit to 17 dip,
     * since the true flag makes the size density-independent.
     */
    private static SpannableString highlightDigits(String sourceStr) {
        SpannableString ss = new SpannableString(sourceStr);
        Pattern pattern = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sourceStr);
        while (matcher.find()) {
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fff000")), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(17, true), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastDoubleClickUtil reports as too quick are dropped for every button.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close_gift_counter:
                if (clickListener != null) {
                    clickListener.onClickGiftCounterView(v);
                }
                // The click listener is notified before the flag is set.
                enableVisibilityListener = true;
                break;
            case R.id.iv_one_key_fill:
                // The host activity must be a BaseRoomActivity, room business access must be set,
                // and the user must pass the login check; otherwise the tap does nothing.
                BaseRoomActivity baseRoomActivity = null;
                if (context instanceof BaseRoomActivity) {
                    baseRoomActivity = (BaseRoomActivity) context;
                }
                if (baseRoomActivity == null || roomFragmentBusinessable == null
                        || !UserInfoUtils.isLoginWithTips(baseRoomActivity)) {
                    return;
                }
                // These come from an earlier setGiftCounterInfo; without them nothing is sent.
                if (gift == null || TextUtils.isEmpty(propId) || TextUtils.isEmpty(remainingCount)) {
                    return;
                }
                // A gift type of "11" is passed to sendGift as the flag 1; any other type passes
                // 0.
                boolean isBackpack = "11".equals(gift.getType());
                // Sends exactly the remaining count, e.g. 7 for max 10, current 3. Nothing is sent
                // if it does not parse or is not positive.
                Integer count = GiftCounterBusinessManager.parserStringToInt(remainingCount);
                WrapRoomInfo wrapRoomInfo = roomFragmentBusinessable.getWrapRoomInfo();
                if (wrapRoomInfo != null) {
                    String roomId = null;
                    if (wrapRoomInfo.getRoominfoBean() != null) {
                        roomId = wrapRoomInfo.getRoominfoBean().getId();
                    }
                    if (!TextUtils.isEmpty(roomId) && count != null && count > 0) {
                        // The room id is passed as both the first and second arguments.
                        baseRoomActivity.sendGift(roomId, roomId, propId, count, isBackpack ? 1 : 0, "");
                    }
                }
                break;
            case R.id.iv_gift_pic:
                if (visibilityListener != null) {
                    // propId may still be null if no bean with a prop id has arrived.
                    visibilityListener.showGiftBox(propId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new subscriber is created on every call, carrying the visibility value from that call.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        RxSchedulersUtil.doOnUiThreadBySubscriber(new GiftCounterVisibilitySubscriber(this, visibility));
    }

    /**
     * Set through setOnGiftCounterViewVisibilityListener; showGiftBox is called when the gift
     * picture is tapped.
     */
    public interface OnGiftCounterViewVisibilityListener {
        void onChangeVisibility(int visibility);

        void showGiftBox(String propId);
    }

    /**
     * Called when the close button is tapped.
     */
    public interface OnClickGiftCounterViewListener {
        void onClickGiftCounterView(View view);
    }


}
