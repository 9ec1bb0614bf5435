/*
 * Declares what a live publisher offers: starting, stopping, pausing and resuming the stream,
 * camera switching and mirroring, photo capture through a callback, stickers and beauty settings,
 * access to the audio codec, and getting or setting the definition level. Callbacks are registered
 * through addPublishCallBack and setOnOnCameraCallBack.
 */
package cn.v6.garnetro.live;

import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.live.PublishCallBack;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

import com.sensetime.stmobilebeauty.listener.OnCameraListener;

import java.util.HashMap;

public interface IPublish {

	 void addPublishCallBack(PublishCallBack l);
	 
	 void startPublish();
	 void stopPublish();
	 void stopPublishByServer();
	 void pasuePublish();
	 void resumePublish();
	 void catchPhoto(CallbackCatchPhoto cb);
	 void changeCamera();
	 boolean isFrontCamera();
	 boolean isPublish();
	 void changSticker(String action, String copyPath);
	 void changStickerGift(String action, String copyPath);
	 void onStopTrackingBeauty();
	 void setBeauty(HashMap<String, Integer> hashMap);
	 void setOnOnCameraCallBack(OnCameraListener onOnCameraListener);	
	 AudioCodecable getAudioCodec();
	 void setMirror(boolean isMirror);
	 int getdefinitionLevel();
	void setResolution(int videoDefinitionLevel);
}
