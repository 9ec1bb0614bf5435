/*
 * Builds its two radio buttons in code with fixed ids and maps the checked id to a type string.
 * fromUser tells a user tap apart from checkBgWallUseType, so only taps reach the
 * OnSelectListener.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.v6.garnetro.R;

/**
 * 背景墙类型的选择: "1" 照片墙, "2" 视频墙
 */
public class PhotoWallTypeSelectView extends RadioGroup {
    private final RadioButton photoButton;
    private final RadioButton videoButton;
    private OnSelectListener selectListener;
    private boolean fromUser = true;

    public interface OnSelectListener {
        void selectType(String type);
    }

    public PhotoWallTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        photoButton = new RadioButton(context);
        photoButton.setText(R.string.photo_wall_type_photo);
        videoButton = new RadioButton(context);
        videoButton.setText(R.string.photo_wall_type_video);
        photoButton.setId(R.id.pts_type_photo);
        videoButton.setId(R.id.pts_type_video);
        addView(photoButton);
        addView(videoButton);
        setOnCheckedChangeListener((group, checkedId) -> {
            if (fromUser && selectListener != null) {
                // Only the video id maps to "2"; any other checked id reports "1".
                selectListener.selectType(checkedId == R.id.pts_type_video ? "2" : "1");
            }
        });
    }

    /**
     * 显示服务器上正在使用的类型, 不回调选择
     */
    public void checkBgWallUseType(String type) {
        // fromUser is lowered only around the check call, which runs the change listener
        // synchronously. Any type other than "2", null included, checks photo.
        fromUser = false;
        check("2".equals(type) ? R.id.pts_type_video : R.id.pts_type_photo);
        fromUser = true;
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
