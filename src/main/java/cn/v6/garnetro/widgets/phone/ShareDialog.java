/*
 * Builds a share dialog for a room. The constructor inflates the layout, sizes the window through
 * setLayout, routes every option view to one click handler and hands the activity and room info to
 * a ShareManager. A tap first dismisses the dialog. It then either opens the event screen, or
 * checks that the target app is installed and calls the matching ShareManager method. destroy
 * passes teardown on to the ShareManager.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.ShareManager;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.utils.phone.RoomTypeUitl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareDialog extends AutoDismissDialog implements
		android.view.View.OnClickListener {

	private static final String logTag = ShareDialog.class.getSimpleName();

	private RelativeLayout shareTopLayout;

	/**
	 * Option views; onClick tells them apart only by view id, so each id here must match a case
	 * there.
	 */
	private TextView weiboTv, friendsTv, friendCircleTv, qqTv, qzoneTv,
			dynamicTv;

	/**
	 * 分享的工具类
	 */
	private ShareManager shareManager;

	/**
	 * 是否分享QQ的标识
	 */
	private boolean qqShareFlag;
	
	/**
	 * Used as the context for the app-installed checks and SDK factories, and to open the event
	 * screen.
	 */
	private BaseFragmentActivity activity;
	
	private WrapRoomInfo roomInfo;
	
	/**
	 * Handed to startEventActivity when the top layout is tapped.
	 */
	private String eventId;
	
	/**
	 * 房间类型
	 */
	private int roomType;
	
	/**
	 * Root of the inflated layout; every child view is looked up from it.
	 */
	private View dialogView;
	
	/**
	 * Order matters: roomType is assigned before setLayout because the portrait branch reads it.
	 * The activity and room info are assigned before ShareManager.init receives them.
	 */
	public ShareDialog(BaseFragmentActivity activity, WrapRoomInfo roomInfo, int roomType, boolean qqShareFlag,
			String eventId) {
		super(activity, R.style.Transparent_OutClose_NoTitle);
		dialogView = View.inflate(activity, R.layout.dialog_share, null);
		this.setContentView(dialogView);
		this.roomType = roomType;
		setLayout();
		this.activity = activity;
		this.roomInfo = roomInfo;
		this.qqShareFlag = qqShareFlag;
		this.eventId = eventId;

		shareTopLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_share_top);
		weiboTv = (TextView) dialogView.findViewById(R.id.tv_weibo);
		friendsTv = (TextView) dialogView.findViewById(R.id.tv_friends);
		friendCircleTv = (TextView) dialogView.findViewById(R.id.tv_friend_circle);
		qqTv = (TextView) dialogView.findViewById(R.id.tv_qq);
		qzoneTv = (TextView) dialogView.findViewById(R.id.tv_qzone);
		dynamicTv = (TextView) dialogView.findViewById(R.id.tv_dynamic);
		shareManager = new ShareManager();
		shareManager.init(this.activity, this.roomInfo);
		shareTopLayout.setOnClickListener(this);
		weiboTv.setOnClickListener(this);
		friendsTv.setOnClickListener(this);
		friendCircleTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		qzoneTv.setOnClickListener(this);
		dynamicTv.setOnClickListener(this);

	}

	/**
	 * 修改对话框样式
	 * 
	 */
	public void setLayout() {
		// Reads the orientation only when called. Landscape gives a full-height panel 252dp wide
		// on the right edge. Portrait gives a full-width strip 232dp tall at the bottom.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			// 消除系统状态栏所占区域的遮罩
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			lp.gravity = Gravity.RIGHT;
			lp.width = DensityUtil.dip2px(252);
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

		} else {// 竖屏
			lp.gravity = Gravity.BOTTOM;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = DensityUtil.dip2px(232);
			// A portrait dialog in any of these four room types gets the chat background; every
			// other room type gets the dialog_land_bg colour.
			if (RoomTypeUitl.isCommonRoom(roomType) || RoomTypeUitl.isFamilyRoom(roomType) || RoomTypeUitl.isCallRoom(roomType)||RoomTypeUitl.isShowRoom(roomType)) {
				window.setBackgroundDrawableResource(R.drawable.room_chat_common_backgroud);

			} else {
				window.setBackgroundDrawableResource(R.color.dialog_land_bg);

			}
		}
		// Changes to lp only reach the window once they are written back here.
		window.setAttributes(lp);// 设置生效
	}
	@Override
	public void onClick(View v) {
		// Dismissing before the switch means the dialog closes even when a branch below shows a
		// not-installed toast and returns.
		dismiss();
		switch (v.getId()) {
		case R.id.rl_share_top:
			// 活动
			activity.startEventActivity(eventId, "");
			break;
		case R.id.tv_weibo:
			if (!WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
				ToastUtils.showToast("您未安装微博");
				return;
			}
			shareManager.shareWeibo();
			break;
		case R.id.tv_friends:
			IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false);
			if (!wxApi.isWXAppInstalled()) {
				ToastUtils.showToast("您未安装微信");
				return;
			}
			// The friends view passes 0 and the friend-circle view passes 1;
			// ShareManager.shareWeixin interprets the number.
			shareManager.shareWeixin(0);
			
			break;
		case R.id.tv_friend_circle:
			IWXAPI wxApiC = WXAPIFactory.createWXAPI(activity, CommonStrs.WEI_XIN_APP_ID, false);
			if (!wxApiC.isWXAppInstalled()) {
				ToastUtils.showToast("您未安装微信");
				return;
			}
			shareManager.shareWeixin(1);
			
			break;
		case R.id.tv_qq:
			// Both QQ and Qzone sharing check the same QQ package.
			if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			// The constructor's qqShareFlag is forwarded as is; the second argument is false here
			// and true in the Qzone case.
			shareManager.shareQQ(qqShareFlag,false);
			
			break;
		case R.id.tv_qzone:
			if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			shareManager.shareQQ(qqShareFlag,true);
			
			break;
		case R.id.tv_dynamic:
			// 六间房动态
			shareManager.shareGarneTro();
			break;
		}

	}

	/**
	 * 销毁数据
	 */
	public void destroy() {
		// shareManager is assigned in the constructor, so the null check only matters if
		// construction failed partway.
		if (shareManager != null)
			shareManager.destroy();
	}
}
