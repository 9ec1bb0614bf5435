/*
 * Shows the naming banner in the radio room title with three outcomes from showNameViewInfo: the
 * whole view hidden without room info, the vacant text without an avatar when nobody holds the
 * naming, or the holder's picture and name.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.base.image.hf.HFImageView;
import com.v6.room.bean.MicRoomNameBean;
import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.R;

/**
 * 语音房标题上的冠名: 冠名人的头像和冠名的名字; 还没有冠名时显示“虚位以待”, 房间信息没到时不显示
 */
public class NamingTitleView extends LinearLayout {

    private final HFImageView avatarView;
    private final TextView nameView;

    public NamingTitleView(Context context) {
        this(context, null);
    }

    public NamingTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_naming_title, this, true);
        avatarView = findViewById(R.id.iv_naming_avatar);
        nameView = findViewById(R.id.tv_naming_name);
    }

    public void showNameViewInfo(WrapRoomInfo wrapRoomInfo, MicRoomNameBean roomNameBean) {
        if (wrapRoomInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A bean with an empty name counts as vacant, so the avatar is hidden and no stale picture
        // sits next to the vacant text.
        if (roomNameBean == null || TextUtils.isEmpty(roomNameBean.getName())) {
            avatarView.setVisibility(GONE);
            nameView.setText(R.string.radiodlg_naming_vacant);
            return;
        }
        // Visibility is set again here because an earlier vacant call may have hidden the avatar.
        avatarView.setVisibility(VISIBLE);
        avatarView.setImageURI(roomNameBean.getPicuser());
        nameView.setText(roomNameBean.getName());
    }
}
