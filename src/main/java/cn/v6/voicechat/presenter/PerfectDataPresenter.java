/*
 * Uploads a profile picture and saves profile data through two engines built in the constructor,
 * each wired to a callback holding this presenter.
 */
package cn.v6.voicechat.presenter;

import android.graphics.Bitmap;

import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoicePerfectDataEngine;
import cn.v6.voicechat.engine.VoiceUploadPicEngine;

public class PerfectDataPresenter {
	/**
	 * Static, so the guard is shared by every instance; while it is set, saveData calls are
	 * dropped instead of sent.
	 */
	static boolean saving;
	CallBack<String> callback;
	private VoiceUploadPicEngine picEngine;
	private VoicePerfectDataEngine dataEngine;

	public PerfectDataPresenter(CallBack<String> callback) {
		this.callback = callback;
		picEngine = new VoiceUploadPicEngine(new UploadPicCallback(this));
		dataEngine = new VoicePerfectDataEngine(new PerfectDataCallback(this));
	}

	public void uploadImage(Object image) {
		// A Bitmap is sent as an image, and anything else is sent as its string form.
		if (image instanceof Bitmap) {
			picEngine.sendPic((Bitmap) image, 0);
		} else {
			picEngine.sendPic(image.toString(), 0);
		}
	}

	public void saveData(String nickName, String sex, String headIconFn) {
		if (saving) {
			return;
		} else {
			saving = true;
		}
		dataEngine.adduser(nickName, sex, headIconFn);
	}
}
