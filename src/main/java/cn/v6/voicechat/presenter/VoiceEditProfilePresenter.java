/*
 * Drives the profile-editing screen: saving a voice actor's profile, loading main-page info by uid
 * or the current application info, uploading an image, and submitting a voice actor application.
 * Each action has its own engine, and all but the application-info engine are created on first use
 * and reused. Every result goes to the single VoiceEditProfileCallback given to the constructor.
 * Successes are told apart by callback method: handleInfo(String) for saves,
 * handleInfo(VoiceMainPageBean) for info loads, and uploadImageSuccess and voiceActorApplySuccess
 * for the other two. Errors from every engine share error and handleErrorInfo.
 */
package cn.v6.voicechat.presenter;

import android.graphics.Bitmap;

import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.bean.VoiceActor;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.engine.ApplyInfoEngine;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceActorApplyEngine;
import cn.v6.voicechat.engine.VoiceEditProfileEngine;
import cn.v6.voicechat.engine.VoiceMainPageEngine;
import cn.v6.voicechat.engine.VoiceUploadPicEngine;

public class VoiceEditProfilePresenter {
	
	/**
	 * The callback
	 */
	VoiceEditProfileCallback callback;
	/**
	 * Voice profile engine
	 */
	private VoiceEditProfileEngine editProfileEngine;
	/**
	 * Main page engine
	 */
	private VoiceMainPageEngine mainPageEngine;

	/**
	 * Voice actor application engine
	 */
	private VoiceActorApplyEngine actorApplyEngine;
	/**
	 * Upload image engine
	 */
	private VoiceUploadPicEngine uploadPicEngine;

	public VoiceEditProfilePresenter(VoiceEditProfileCallback callback) {
		this.callback = callback;
	}

	/**
	 * 编辑个人资料
	 */
	public void editProfile(VoiceActor voiceActor){
		// A null actor only shows a toast and sends no request, so the callback receives nothing
		// for that call.
		if (voiceActor == null){
			ToastUtils.showToast("用户信息异常");
		}else{
			if (editProfileEngine == null){
				// The engine is created once and reused for later saves; its callback forwards the
				// three outcomes unchanged.
				editProfileEngine = new VoiceEditProfileEngine(new CallBack<String>() {
					@Override
					public void handleInfo(String msg) {
						callback.handleInfo(msg);
					}

					@Override
					public void error(int errorCode) {
						callback.error(errorCode);
					}

					@Override
					public void handleErrorInfo(String errorCode, String msg) {
						callback.handleErrorInfo(errorCode,msg);
					}
				});
			}
			editProfileEngine.editProfile(voiceActor);
		}

	}

	/**
	 * Loads the main-page data of the given user through a reused engine; the result reaches the
	 * VoiceMainPageBean overload of handleInfo.
	 */
	public void getVoiceInfo(String uid){
		if (mainPageEngine == null){
            mainPageEngine = new VoiceMainPageEngine(new CallBack<VoiceMainPageBean>() {
                @Override
                public void handleInfo(VoiceMainPageBean voiceMainPageBean) {
                	callback.handleInfo(voiceMainPageBean);
                }

                @Override
                public void error(int errorCode) {
					callback.error(errorCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                	callback.handleErrorInfo(errorCode,msg);
                }
            });
        }
        mainPageEngine.getVoiceMainPage(uid);
	}

	/**
	 * 获取声优申请信息
	 */
	public void getVoiceInfo(){
		// Unlike the other actions, a new engine and callback are built on every call instead of
		// being kept in a field.
		ApplyInfoEngine applyInfoEngine = new ApplyInfoEngine(new CallBack<VoiceMainPageBean>() {
			@Override
			public void handleInfo(VoiceMainPageBean voiceMainPageBean) {
				callback.handleInfo(voiceMainPageBean);
			}

			@Override
			public void error(int errorCode) {
				callback.error(errorCode);
			}

			@Override
			public void handleErrorInfo(String errorCode, String msg) {
				callback.handleErrorInfo(errorCode,msg);
			}
		});
		applyInfoEngine.getApplyInfo();
	}

	/**
	 * 资料编辑上传图片
	 */
	public void uploadImage(Object images){
		// The upload engine is created once; its success path goes to uploadImageSuccess rather
		// than handleInfo.
		if (uploadPicEngine == null){
            uploadPicEngine = new VoiceUploadPicEngine(new CallBack<String>() {
                @Override
                public void handleInfo(String msg) {
                	callback.uploadImageSuccess(msg);
                }

                @Override
                public void error(int errorCode) {
					callback.error(errorCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String msg) {
                	callback.handleErrorInfo(errorCode,msg);
                }
            });
        }
		// A Bitmap is sent as image data, and any other object is sent as the String from its
		// toString(). Both paths pass 0 as the second argument. The images argument must be
		// non-null, since toString() is called on it.
		if (images instanceof Bitmap){
            uploadPicEngine.sendPic((Bitmap) images,0);
        }else{
            uploadPicEngine.sendPic(images.toString(),0);
        }
	}

	/**
	 * 申请声优接口
	 * @param actor
	 */
	public void applyActor(VoiceActor actor, String id, String type){
		// A null actor is ignored without notice: no engine is created and no callback fires.
		if(actor != null){
            if (actorApplyEngine == null){
                actorApplyEngine = new VoiceActorApplyEngine(new CallBack<String>() {
                    @Override
                    public void handleInfo(String msg) {
                    	callback.voiceActorApplySuccess(msg);
                    }

                    @Override
                    public void error(int errorCode) {
						callback.error(errorCode);
                    }

                    @Override
                    public void handleErrorInfo(String errorCode, String msg) {
                    	callback.handleErrorInfo(errorCode,msg);
                    }
                });
            }
            actorApplyEngine.apply(actor,id,type);
        }
	}

	/**
	 * Inherits handleInfo(String), error(int) and handleErrorInfo(String, String) from
	 * CallBack<String>, which serve profile saves and all failures, and adds the three success
	 * channels below.
	 */
	public interface VoiceEditProfileCallback extends CallBack<String>{
		void uploadImageSuccess(String msg);
		/**
		 * An overload of handleInfo used by both info loads; the compiler picks it over the String
		 * version by argument type.
		 */
		void handleInfo(VoiceMainPageBean voiceMainPageBean);
		void voiceActorApplySuccess(String msg);
	}
}
