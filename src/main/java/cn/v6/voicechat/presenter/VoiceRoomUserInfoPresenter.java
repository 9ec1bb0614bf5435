/*
 * Decides which panels a voice-room user-info view shows, and fetches that user's info. Visibility
 * depends on whether the viewed uid is the logged-in user, on the target's status, and on a
 * privilege flag set in the constructor and refreshed through updatePriv. Info loads go through
 * one engine created on first use, whose results pass straight to the view.
 */
package cn.v6.voicechat.presenter;

import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceUserInfoEngine;
import cn.v6.voicechat.mvp.interfaces.VoiceUserInfoViewable;

public class VoiceRoomUserInfoPresenter {
	VoiceUserInfoViewable viewable;
	private VoiceUserInfoEngine userInfoEngine;

	String userId;
	private boolean hasPrivilege;

	public VoiceRoomUserInfoPresenter(VoiceUserInfoViewable viewable, int inRoomPrivilege) {
		this.viewable = viewable;
		updatePriv(inRoomPrivilege);
	}

	/***
	* 更新当前用户的房间权限
	* @param inRoomPrivilege
	*/
	public void updatePriv(int inRoomPrivilege){
		// Only the value 3 sets the flag; any other value, for example 1, clears it.
		hasPrivilege = 3 == inRoomPrivilege;
	}

	public void setLayoutVisibility(String touid,String status){
		if (viewable != null){
			// The report view is shown for any user except the logged-in one. getLoginUID() must
			// return non-null, since equals is called on its result.
			if (!UserInfoUtils.getLoginUID().equals(touid)){
				viewable.showReportView();
			}

			// For status "3" or "5" the voice info view is shown, and for another user privileged
			// viewers get the reception operations while others get the voice operations. For
			// example, status "5", another uid and privilege 3 show the report, voice info and
			// reception views.
			if("3".equals(status)||"5".equals(status)){
				viewable.showVoiceInfoView();
				if (!UserInfoUtils.getLoginUID().equals(touid)){
					if (hasPrivilege){
						viewable.showReceptOperationView();
					}else {
						viewable.showVoiceOperationView();
					}
				}
			}else{
				// For any other status, only a privileged viewer looking at another user gets the
				// reception operations.
				if (!UserInfoUtils.getLoginUID().equals(touid) && hasPrivilege){
					viewable.showReceptOperationView();
				}

			}
		}
	}

	/**
	 * gets the info
	 */
	public void getUserInfo(String uid,String fuid){
		userId = uid;
        if (userInfoEngine == null){
            userInfoEngine = new VoiceUserInfoEngine(new CallBack<VoiceMainPageBean>() {
                @Override
                public void handleInfo(VoiceMainPageBean userInfo) {
                    viewable.handleUserInfo(userInfo);
                }

                @Override
                public void error(int errorCode) {
                    viewable.error(errorCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                    viewable.handleErrorInfo(errorCode, msg);
                }
            });
        }
        // Both the viewed uid and fuid are passed to the engine; the result goes to handleUserInfo
        // without checks.
        userInfoEngine.getInfo(uid,fuid);

	}
}
