package cn.v6.garnetro.widgets.phone;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.xiuchang.R;

/**
 * 房间全屏模式下从底部按钮弹出的菜单: 上面一个指向按钮的箭头, 下面是子类的内容.
 * The constructor builds the content (createContentView), then initListeners and initData, so a
 * subclass's fields set after super() are not there yet in those three.
 */
public abstract class BaseFullScreenPop extends PopupWindow {

	/** 弹框宽度 (dp) */
	static final float POP_WIDTH_DP = 130f;
	/** 底部按钮宽度 (dp) */
	static final float ITEM_WIDTH_DP = 45f;
	/** 底部按钮图标的内边距 (dp) */
	static final float ICON_PADDING_DP = 5f;

	protected final BaseRoomActivity mBaseRoomActivity;
	protected final WrapRoomInfo mWrapRoomInfo;
	/** 箭头, 子类按按钮位置设它的 padding */
	protected final ImageView iv_arrow;

	/**
	 * @param width  弹框宽 (px 或 LayoutParams 的常量)
	 * @param height 弹框高
	 * @param mode   房间的屏幕模式; the layout follows the content, so the base does not read it
	 * @param ratio  视频宽高比; the same
	 */
	public BaseFullScreenPop(BaseRoomActivity activity, int width, int height, int mode, float ratio,
			WrapRoomInfo wrapRoomInfo, OnDismissListener dismissListener, boolean focusable) {
		super(width, height);
		mBaseRoomActivity = activity;
		mWrapRoomInfo = wrapRoomInfo;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		iv_arrow = new ImageView(activity);
		iv_arrow.setImageResource(R.drawable.full_screen_pop_arrow);
		root.addView(iv_arrow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(createContentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(focusable);
		setOnDismissListener(dismissListener);
		initListeners();
		initData();
	}

	/**
	 * 弹在按钮下方, 箭头向左对齐 (子类先按按钮设好箭头)
	 */
	public void showAsDropDown(View anchor, int xOff) {
		refreshDefinition();
		super.showAsDropDown(anchor, xOff, 0, Gravity.START);
	}

	/** 子类的内容 */
	abstract View createContentView();

	abstract void initListeners();

	/**
	 * 弹出前刷新清晰度一项; only the more pop has one, the others show as they are.
	 */
	void refreshDefinition() {
	}

	/** 构造时取数据; 子类先调 super */
	protected void initData() {
		iv_arrow.setPadding(0, 0, 0, 0);
	}
}
