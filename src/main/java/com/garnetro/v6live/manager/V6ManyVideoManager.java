/*
 * Exposes a static facade over one RTC provider, built lazily from the rtcProvider type:
 * RTCProviderFactory for 1, DefaultRTCProvider for 0. Every public method takes the shared lock
 * and calls getProvider to create the provider if needed. When no provider can be built, each
 * returns a neutral value (false, null or nothing). setRTCProvider tears the current provider down
 * through unInitSDK; the next call builds one of the new type, and initSDK must be called again,
 * passing the stored releaseOnSwitch flag.
 */
package com.garnetro.v6live.manager;

import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.callback.V6ManyVideoCallback;
import com.garnetro.v6live.verify.PackageVerifier;

public class V6ManyVideoManager {

    /**
     * Shared by all methods; unInitSDK resets it to null so that the next getProvider call builds
     * a fresh one.
     */
    public static volatile RTCProvider provider;
    public final static Object lock = new Object();
    /**
     * Any value other than 0 or 1 leaves getProvider returning null, but setRTCProvider only
     * accepts those two.
     */
    public static volatile int rtcProvider; // Provider类型, 0 或 1
    public static boolean releaseOnSwitch = true; // 传给initSDK的isRelease参数
    /**
     * Not synchronized itself; every caller shown already holds lock, which keeps two threads from
     * building two providers.
     */
    public static RTCProvider getProvider() {
        if (provider == null) {
            switch (rtcProvider) {
                case 1: {
                    provider = RTCProviderFactory.create();
                }
                break;
                case 0: {
                    provider = new DefaultRTCProvider();
                }
                break;
            }
        }
        return provider;
    }

    public static void enableMic(boolean enable) {
        synchronized (lock) {
            // This early return and the similar ones below make every call a no-op when
            // rtcProvider names no known type.
            if (getProvider() == null) {
                return;
            }

            provider.enableMic(enable);
        }
    }

    public static String getBuildVersion() {
        return "202206140957";
    }

    /**
     *  初始化RTC SDK
     */
    public static boolean initSDK(Application application) {
        synchronized (lock) {
            // A package name that fails verification terminates the process with status -99
            // instead of returning false.
            if (!PackageVerifier.verify(application.getPackageName())) {
                System.exit(-99);
            }

            if (getProvider() == null) {
                return false;
            }

            provider.log("[api] call initSDK :" + rtcProvider);
            // Passes releaseOnSwitch, the flag last given to setRTCProvider, which defaults to
            // true.
            return provider.initSDK(application, releaseOnSwitch);
        }
    }

    // 释放RTC SDK资源
    public static void unInitSDK() {
        synchronized (lock) {
            // Because getProvider creates a provider on demand, calling this with none present
            // builds one just to log, then uninitializes it below.
            if (getProvider() != null) {
                provider.log("[api] call unInitSDK");
            }

            if (provider != null) {
                provider.unInitSDK();
            }

            // Dropped so the next getProvider call constructs a new instance of whatever type
            // rtcProvider then holds.
            provider = null;
        }
    }

    /**
     * setup视频SDK相关参数
     * @return true设置成功
     */
    public static boolean setupLiveConfig(String infoStr) {
        synchronized (lock) {
            if (getProvider() == null) {
                return false;
            }

            return provider.setupLiveConfig(infoStr);
        }
    }


    /**
     *  设置编码格式
     */
    public static void setEncodeType(String encodeType) {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }

            provider.setEncodeType(encodeType);
        }
    }

    public static int getRTCProvider() {
        synchronized (lock) {
            if (getProvider() != null) {
                provider.log("[api] call getRTCProvider:" + rtcProvider);
            }
            // Returns the stored type number; the provider is only created here as a side effect
            // of logging.
            return rtcProvider;
        }
    }

    public static void setRTCProvider(int type) {
        synchronized (lock) {
            // The lock is reentrant, so the inner overload's synchronized block does not deadlock.
            setRTCProvider(type, true);
        }
    }

    public static void setRTCProvider(int type, boolean isRelease) {
        synchronized (lock) {
            if (getProvider() != null) {
                provider.log("[api] call setRTCProvider:" + type + ",isRelease:" + isRelease);
            }

            // Other values are ignored and leave the current provider running.
            if (type == 0 || type == 1) {
                if (getProvider() != null) {
                    provider.log("setRTCProvider old:%d" + rtcProvider + ",new:" + type + ",isRelease:" + isRelease);
                }
                // Releases the old provider before the type changes, since getProvider keeps
                // returning the old instance for as long as it is non-null.
                unInitSDK();
                rtcProvider = type;
                releaseOnSwitch = isRelease;
            }
        }
    }

    /**
     *  设置音量电平监听
     */
    public static void setSoundLevelEnable(boolean enable, V6MVideoSoundLevelCallback callback) {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }

            provider.setSoundLevelEnable(enable, callback);
        }
    }

    /**
     *  RTC 设置需要回调的接口
     */
    public static void setCallback(V6ManyVideoCallback callback) {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }

            provider.setCallback(callback);
        }
    }

    // RTC是否已连接
    public static boolean isConnected() {
        synchronized (lock) {
            if (getProvider() == null) {
                return false;
            }

            return provider.isConnected();
        }
    }

    // 是否创建过RTCProvider
    public static boolean isRTCProviderConnected() {
        // Reads the field directly rather than through getProvider, so it reports whether a
        // provider exists without creating one.
        synchronized (lock) {
            return provider != null;
        }
    }

    public static SurfaceView createSurfaceView(Context context) {
        synchronized (lock) {
            if (getProvider() == null) {
                // Callers get null when no provider can be built and must check before using the
                // view.
                return null;
            }

            return provider.createSurfaceView(context);
        }
    }

    public static TextureView createTextureView(Context context) {
        synchronized (lock) {
            if (getProvider() == null) {
                return null;
            }

            return provider.createTextureView(context);
        }
    }

    /**
     * 开启混流
     */
    public static boolean startMixStream(String mixStreamId) {
        synchronized (lock) {
            if (getProvider() == null) {
                return false;
            }

            return provider.startMixStream(mixStreamId);
        }
    }

    /***
     * 停止混流
     */
    public static void stopMixStream() {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }
            provider.stopMixStream();
        }
    }

    public static void setAudioOnlyMode(boolean isAudioOnly) {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }

            provider.setAudioOnlyMode(isAudioOnly);
        }
    }

    /**
     * 开启推流
     */
    public static boolean startPublish(String streamId) {
        synchronized (lock) {
            if (getProvider() == null) {
                return false;
            }

            return provider.startPublish(streamId);
        }
    }

    /**
     * 停止推流
     */
    public static void stopPublish() {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }

            provider.stopPublish();
        }
    }

    /**
     * 单路流拉流
     */
    public static boolean startPlay(String streamId, Object view) {
        synchronized (lock) {
            if (getProvider() == null) {
                return false;
            }

            return provider.startPlay(streamId, view);
        }
    }


    /**
     * 停止单路流拉流
     */
    public static void stopPlay(String streamId) {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }
            provider.stopPlay(streamId);
        }
    }

    /**
     * 推送外部视频帧
     */
    public static void pushExternalVideoFrame(VideoFrame videoFrame) {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }
            provider.pushExternalVideoFrame(videoFrame);
        }
    }



    /**
     *  登出SDK
     */
    public static void logout() {
        synchronized (lock) {
            if (getProvider() == null) {
                return;
            }

            // Leaves the provider in place, unlike unInitSDK, which also drops it.
            provider.logout();
        }
    }
}
