/*
 * Holds one process-wide ZegoLiveRoom set up for voice rooms. initSDK fetches a sign key for the
 * app ID and then runs init. init sets SDK-wide statics (user, test environment, business type,
 * audio preprocessing, device mode), builds a fresh ZegoLiveRoom, turns on noise suppression and
 * initializes it with the app ID, sign key and application context. setUseTestEvn and
 * setBusinessType only take effect on the next init, so call them first. The enable and config
 * methods act on whichever instance is current, and releaseSDK uninitializes it.
 */
package com.zego.audioroom;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.zego.audioroom.utils.SystemUtil;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;

/**
 * 即构SDK 管理类<br>
 * 设置SDK的环境变量
 * 
 */
public class ZegoApiManager {
	private final String TAG = ZegoApiManager.class.getName();
	private ZegoLiveRoom mZegoLiveRoom = new ZegoLiveRoom();
    private static ZegoApiManager sInstance = null;

    protected static int mBusinessType = 0;
    private boolean mUseTestEvn = false;
    private ZegoAvConfig mZegoAvConfig;
    private long mAppID = 0;
    private byte[] mSignKey = null;

    private ZegoApiManager(){}

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from both constructing one.
     */
    public static ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }
        return sInstance;
    }
    
	private void initUserInfo()
	{
        String mUserID = null;
        String mUserName = null;

        if (!TextUtils.isEmpty(mUserID) && !TextUtils.isEmpty(mUserName)) {
            // 如果是开发者已经存有用户的 userID 和用户 Name，直接走这个分支

        }
        // 生成 Zego 测试 userID
        else {
            // Both ids come from the current time in milliseconds. A time of 12345 gives user ID
            // "12345" and a name of "Android_" plus the OS info plus "-12345", so each init sets a
            // new user.
            long timestamp = System.currentTimeMillis();

            mUserID = String.valueOf(timestamp);
            mUserName = "Android_" + SystemUtil.getOsInfo() + "-" + timestamp;
        }

        LogUtils.d(TAG, "userID : " + mUserID);
		ZegoLiveRoom.setUser(mUserID,mUserName);

	}

	private void init()
	{
		// 初始化用户信息
		initUserInfo();

		// The test environment is only switched on here, never off; releaseSDK is what turns it
		// off.
		if(mUseTestEvn){
			ZegoLiveRoom.setTestEnv(true);
		}
		ZegoLiveRoom.setBusinessType(mBusinessType);

		ZegoExtPrepSet extPrepSet = new ZegoExtPrepSet();
		extPrepSet.encode = false;
		extPrepSet.channel = 0;
		extPrepSet.sampleRate = 0;
		extPrepSet.samples = 1;
		ZegoLiveRoom.enableAudioPrep2(false, extPrepSet);
        // Sets the recording sample rate to 44100 Hz through the singleton.
        getInstance().enableSelectedAudioRecord(0, 44100);

		ZegoLiveRoom.setAudioDeviceMode(1);

		// Each init, reInitSDK included, replaces the instance, so a ZegoLiveRoom obtained earlier
		// from getZegoLiveRoom is no longer the one configured here.
		mZegoLiveRoom = new ZegoLiveRoom();

		mZegoLiveRoom.enableNoiseSuppress(true);

		// 初始化 SDK
		mZegoLiveRoom.initSDK(mAppID, mSignKey, ContextHolder.getContext());
	}


    private byte[] requestSignKey(long appID) {
        return ZegoAppHelper.requestSignKey(appID);
    }

	public void initSDK()
	{
		mAppID = 0L;	// 即构分配的 AppID
        // The key is fetched for the app ID just stored. Both fields must be set before init
        // passes them to initSDK.
        mSignKey = requestSignKey(mAppID);
		init();
	}

	/**
	 * Reuses the app ID and sign key kept from the last initSDK, so initSDK has to have run first.
	 */
	public void reInitSDK() {
		init();
	}


	/**
	 * Clears the SDK-wide test flag before uninitializing. mUseTestEvn is kept, so a later init
	 * turns the test environment back on if it was set.
	 */
	public void releaseSDK() {
		ZegoLiveRoom.setTestEnv(false) ;
		// 释放 SDK
		mZegoLiveRoom.unInitSDK();
	}
	
	public ZegoLiveRoom getZegoLiveRoom() {
		return mZegoLiveRoom;
	}

	/**
	 * Stored for getZegoAvConfig and applied at once to the current instance. A later init builds
	 * a new instance without applying it again.
	 */
	public void setZegoConfig(ZegoAvConfig config){
        mZegoAvConfig = config;
		mZegoLiveRoom.setAVConfig(config);
	}

	public ZegoAvConfig getZegoAvConfig(){
    	return mZegoAvConfig;
	}

	public void setUseTestEvn(boolean test){
      mUseTestEvn = test;
	}

	public void setBusinessType(int BusType){
		mBusinessType = BusType;
	}

	public void setUserStateUpdate(boolean userStateUpdate) {
        // The first room-config flag is always passed as true; only the user-state-update flag
        // varies.
        mZegoLiveRoom.setRoomConfig(true,userStateUpdate);

	}

	/**
	 * This and the enable methods below forward to the current instance and return the SDK's own
	 * result.
	 */
	public boolean enableAux(boolean enable) {
        return mZegoLiveRoom.enableAux(enable);
	}

	public boolean enableMic(boolean enable) {
        return mZegoLiveRoom.enableMic(enable);
	}

	public boolean enableSelectedAudioRecord(int channelCount, int sampleRate) {
    	return mZegoLiveRoom.enableSelectedAudioRecord(channelCount,sampleRate);
	}

	public boolean enableSpeaker(boolean enable) {
    	return mZegoLiveRoom.enableSpeaker(enable);
	}

    public boolean enableNoiseSuppress(boolean enable) {
	    return mZegoLiveRoom.enableNoiseSuppress(enable);
    }

	public boolean enableLoopback(boolean enable) {
    	return mZegoLiveRoom.enableLoopback(enable);
	}
}
