/*
 * Drives group creation, group info and member loading, and member invites for a contact-style
 * view. Creating a group posts the name, then fetches the new group's info using the id that comes
 * back. That fetch, run with isCreate true, stores the id, registers a RongIM group info provider
 * for it, refreshes the group list and moves from the current activity into the group chat.
 * Results reach the view only while it is set, and onDestroy clears it; server errors and failures
 * are ignored by each request.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupContactIView;
import cn.v6.im6moudle.request.IMGroupAddRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.im6moudle.request.IMGroupInviteUserRequest;
import cn.v6.im6moudle.request.IMGroupMemberRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class IM6GroupContactPresenter {
	private IM6GroupContactIView view;
	/**
	 * Id of the last group created here; set only after its info loads, and read when the provider
	 * is registered.
	 */
	private String createdGroupId;

	public IM6GroupContactPresenter(IM6GroupContactIView view) {
		this.view = view;
	}

	/**
	 * 注册群信息提供者（群名称与群头像）
	 *
	 * @param data
	 */
	private void registerGroupInfoProvider(GroupInfoBean data) {
		final GroupInfoBean groupInfo = data;
		// Copied into a local so the provider keeps answering for this id even if createdGroupId
		// changes later.
		final String providedGroupId = createdGroupId;
		// Only the created group's id gets the captured group; other ids get null. The true
		// argument asks RongIM to cache what is returned.
		RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
			@Override
			public Group getGroupInfo(String groupId) {
				if (providedGroupId == null || !providedGroupId.equals(groupId)) {
					return null;
				}
				//这里通过 groupInfo 构造一个Group对象返回即可
				Uri pic = null;
				// A missing picture leaves the Group's portrait Uri null.
				if (groupInfo.getGPic() != null) {
					pic = Uri.parse(groupInfo.getGPic());
				}
				String mGname = groupInfo.getGName();
				// Gid "0" keeps the plain name, and any other gid is appended after the "&&%%"
				// marker. Name "Fans" with gid "8" becomes "Fans&&%%8", and a null gid becomes
				// "Fans&&%%null".
				if (!"0".equals(groupInfo.getGid())) {
					mGname = mGname + "&&%%" + groupInfo.getGid();
				}
				return new Group(groupId, mGname, pic);
			}
		}, true);
	}


	/**
	 * 创建群组
	 *
	 * @param groupName
	 */
	public void createGroup(final Activity activity, String groupName) {
		ObserverCancelableImpl<String> mHttpCallBack = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
			@Override
			public Activity getShowActivity() {
				return activity;
			}

			@Override
			public void onSucceed(String newGroupId) {
				// The request returns the new group's id, which feeds the info fetch in create
				// mode.
				getGroupInfoData(activity, newGroupId, true);
			}

			@Override
			public void handleErrorInfo(String code, String msg) {

			}

			@Override
			public void error(Throwable e) {

			}

		});
		new IMGroupAddRequest().addGroup(groupName, mHttpCallBack);
	}


	/**
	 * 获取群信息
	 */
	public void getGroupInfoData(final Activity activity, final String groupId, final boolean isCreate) {
		// Empty ids send nothing, so no callback of either kind runs.
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		RetrofitCallBack<GroupInfoBean> callBack = new RetrofitCallBack<GroupInfoBean>() {
			@Override
			public void onSucceed(GroupInfoBean data) {
				if (view != null) {
					view.setGroupInfoData(data);
				}
				if (isCreate) {
					// Set before registerGroupInfoProvider, which reads this field to decide which
					// id it answers for.
					createdGroupId = groupId;
					registerGroupInfoProvider(data);
					UserRelationshipManager.getInstance().refreshGroupList();
					ToastUtils.showToast("创建成功！");
					// The activity is finished first and then used as the context that starts the
					// group chat.
					activity.finish();
					IM6IntentUtils.startIM6GroupChat(activity, groupId, "");
				}
			}

			@Override
			public void handleErrorInfo(String code, String msg) {

			}

			@Override
			public void error(Throwable e) {

			}

		};
		ObserverCancelableImpl<GroupInfoBean> mHttpCallBack = new ObserverCancelableImpl<>(callBack);
		new IMGroupGetInfoRequest().getGroupInfo(groupId, mHttpCallBack);
	}

	/**
	 * 获取群信息成员
	 */
	public void getGroupInfoMemberData(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		RetrofitCallBack<GroupMemberBean> callBack = new RetrofitCallBack<GroupMemberBean>() {
			@Override
			public void onSucceed(GroupMemberBean data) {
				if (view != null) {
					view.setGroupMemberData(data);
				}
			}

			@Override
			public void handleErrorInfo(String code, String msg) {

			}

			@Override
			public void error(Throwable e) {

			}

		};
		ObserverCancelableImpl<GroupMemberBean> mHttpCallBack = new ObserverCancelableImpl<>(callBack);
		new IMGroupMemberRequest().getGroupMemberList(groupId, mHttpCallBack);
	}

	/**
	 * 邀请成员
	 *
	 * @param groupId
	 * @param idsStr
	 */
	public void inviteGroup(final Activity activity, String groupId, String idsStr) {
		ObserverCancelableImpl<String> mHttpCallBack = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
			@Override
			public Activity getShowActivity() {
				return activity;
			}

			@Override
			public void onSucceed(String data) {
				ToastUtils.showToast("邀请成功！");
				// Success closes the invite screen; the view is not notified.
				activity.finish();
			}

			@Override
			public void handleErrorInfo(String code, String msg) {

			}

			@Override
			public void error(Throwable e) {

			}

		});
		new IMGroupInviteUserRequest().inviteGroup(groupId, idsStr, mHttpCallBack);
	}

	public void onDestroy() {
		view = null;
	}
}
