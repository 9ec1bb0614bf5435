/*
 * Bottom-anchored dialog that shows a room's avatar and alias with a follow button. The
 * constructor inflates the layout and sizes the window for the current orientation. It then wires
 * the button to a FollowClickListener built from this dialog and fills in whatever room data is
 * present. The caller's OnClickFollowListener is kept in a package-visible field.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FollowDialog extends AutoDismissDialog {

    private View contentView;
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private Button followButton;

    /**
     * Stored with package access; the constructor itself never calls it.
     */
    OnClickFollowListener followListener;

    public FollowDialog(@NonNull Context context, WrapRoomInfo wrapRoomInfo, OnClickFollowListener followListener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        contentView = View.inflate(context, R.layout.dialog_follow, null);
        setContentView(contentView);
        this.followListener = followListener;

        ////////////////设置窗口、及位置信息///////////////
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Landscape uses a 420 dp wide window placed 5 dp above the bottom edge, with the
        // fullscreen flag so the status bar stays hidden.
        if (DisPlayUtil.isLandscape()) {//处于横屏状态的样式
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.width = DensityUtil.dip2px(420);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.y = DensityUtil.dip2px(5);
        } else {//处于竖屏状态的样式
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            Rect frame = new Rect();
            dialogWindow.getDecorView().getWindowVisibleDisplayFrame(frame);
            int top = DensityUtil.dip2px(190);
            // Portrait height is the visible frame's top inset plus 190 dp, e.g. a top of 72 px
            // and 570 px at density 3 give 642 px.
            lp.height = frame.top + top;
        }
        // The edited attributes take effect only through this call, so it comes after every field
        // of lp is set.
        dialogWindow.setAttributes(lp);
        ///////////////初始化控件//////////////////
        avatarView = (SimpleDraweeView) contentView.findViewById(R.id.iv_head_photo);
        nameView = (TextView) contentView.findViewById(R.id.tv_userName);
        followButton = (Button) contentView.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(new FollowClickListener(this));

        ///////////////////初始化数据//////////////
        if (wrapRoomInfo != null){
            if (wrapRoomInfo.getRoominfoBean() != null){
                if (wrapRoomInfo.getRoominfoBean().getUoption() != null){
                    if (!TextUtils.isEmpty(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser())){//显示用户头像
                        avatarView.setImageURI(Uri.parse(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser()));
                    }
                }
            }
            if (wrapRoomInfo.getRoominfoBean() != null){
                if (!TextUtils.isEmpty(wrapRoomInfo.getRoominfoBean().getAlias())){
                    nameView.setText(wrapRoomInfo.getRoominfoBean().getAlias());
                }
            }
        }

    }

    public interface OnClickFollowListener{
        void onClickFollow(View view);
    }

}
