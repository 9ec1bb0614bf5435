/*
 * A full-screen popup share menu built on BaseFullScreenPop. Its createContentView override builds
 * five share options, and its initData override sets up a ShareManager from the room activity and
 * room info held by the base class. onClick refuses taps until the ShareManager has a target URL.
 * After that it dismisses the popup and, once WeChat or QQ is found installed, calls the matching
 * ShareManager method; Weibo is shared without such a check. The show overrides only delegate to
 * the superclass.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.garnetro.ShareManager;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SharePop extends BaseFullScreenPop implements View.OnClickListener {

	private static final String logTag = SharePop.class.getSimpleName();

	/**
	 * 微博
	 */
	private TextView weiboTv;
	/**
	 * 微信
	 */
	private TextView wechatTv;
	/**
	 * 微信朋友圈
	 */
	private TextView wechatFriendsTv;
	/**
	 * QQ好友
	 */
	private TextView qqFriendTv;
	/**
	 * QQ空间
	 */
	private TextView qqZoneTv;

	private View contentView;
	
	private ShareManager shareManager;

	/**
	 * All arguments go straight to the base constructor; shareManager is not created here but in
	 * initData.
	 */
	public SharePop(BaseRoomActivity roomActivity, int width, int height,
			int mode, float ratio,WrapRoomInfo roomInfo,
			PopupWindow.OnDismissListener dismissListener,boolean isShuffling) {
		super(roomActivity, width, height, mode, ratio, roomInfo,dismissListener,isShuffling);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff) {
		super.showAsDropDown(anchor, xoff);
	}

	@Override
	@Deprecated
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	@Override
	@Deprecated
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@SuppressLint("NewApi")
	@Override
	@Deprecated
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	@Override
	@Deprecated
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Left empty because createContentView already attaches the click listener to each option.
	 */
	@Override
	final void initListeners() {
	}

	@Override
	final View createContentView() {
		// mBaseRoomActivity comes from the base class and serves as the inflation context.
		contentView = View.inflate(mBaseRoomActivity, R.layout.pop_share, null);
		weiboTv = (TextView) contentView.findViewById(R.id.tv_weibo);
		qqFriendTv = (TextView) contentView.findViewById(R.id.tv_qq_friend);
		qqZoneTv = (TextView) contentView.findViewById(R.id.tv_qq_zone);
		wechatTv = (TextView) contentView.findViewById(R.id.tv_wechat);
		wechatFriendsTv = (TextView) contentView.findViewById(R.id.tv_wechat_friends);

		weiboTv.setOnClickListener(this);
		qqFriendTv.setOnClickListener(this);
		qqZoneTv.setOnClickListener(this);
		wechatTv.setOnClickListener(this);
		wechatFriendsTv.setOnClickListener(this);
		return contentView;
	}
	
	@Override
	protected void initData() {
		// super.initData runs first, then the ShareManager is built from the base class's activity
		// and room info. onClick dereferences shareManager, so this must have run before any tap.
		super.initData();
		shareManager = new ShareManager();
		shareManager.init(mBaseRoomActivity, mWrapRoomInfo);
	}

	@Override
	public void onClick(View v) {
		// Unlike ShareDialog, the popup stays open while it waits, because dismiss is only reached
		// once a target URL exists.
		if (TextUtils.isEmpty(shareManager.getTargetUrl())) {
			Toast.makeText(mBaseRoomActivity, "还未获取到房间信息, 请稍候...", Toast.LENGTH_SHORT).show();
			return;
		}
		// From here on the popup closes even when a branch then shows a not-installed toast and
		// returns.
		dismiss();
		switch (v.getId()) {
		case R.id.tv_weibo:
			shareManager.shareWeibo();
			break;
		case R.id.tv_wechat:
			IWXAPI wxApi = WXAPIFactory.createWXAPI(mBaseRoomActivity,
					CommonStrs.WEI_XIN_APP_ID, false);
			if (!wxApi.isWXAppInstalled()) {
				ToastUtils.showToast("您未安装微信");
				return;
			}
			// The plain WeChat view passes 0 and the friends view passes 1 to
			// ShareManager.shareWeixin.
			shareManager.shareWeixin(0);
			break;
		case R.id.tv_wechat_friends:
			IWXAPI wxApiC = WXAPIFactory.createWXAPI(mBaseRoomActivity,CommonStrs.WEI_XIN_APP_ID, false);
			if (!wxApiC.isWXAppInstalled()) {
				ToastUtils.showToast("您未安装微信");
				return;
			}
			shareManager.shareWeixin(1);
			break;
		case R.id.tv_qq_friend:
			if (!PackageInfoUtils.isAppInstalled(mBaseRoomActivity,"com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			// The first argument is always false here, whereas ShareDialog forwards its
			// qqShareFlag; true as the second argument selects the Qzone path below.
			shareManager.shareQQ(false, false);
			break;
		case R.id.tv_qq_zone:
			if (!PackageInfoUtils.isAppInstalled(mBaseRoomActivity, "com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			shareManager.shareQQ(false, true);
			
			break;
		}
	}
}
