/*
 * Plays the "became friends" mp4 on the private-message page. Chain the container and lifecycle
 * setters, then call playMp4, and forward the page's stop and destroy.
 */
package cn.v6.api.chat;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

/**
 * 私信页播放 "成为好友" mp4 动画: 设置容器和生命周期后 playMp4, 页面停止和销毁时转给它
 */
public interface IMPlayBeFriendMp4Handle {

    IMPlayBeFriendMp4Handle setContentView(FrameLayout container);

    IMPlayBeFriendMp4Handle setLifeCycleOwner(LifecycleOwner owner);

    void playMp4(String url);

    void onStop();

    void onDestroy();
}
