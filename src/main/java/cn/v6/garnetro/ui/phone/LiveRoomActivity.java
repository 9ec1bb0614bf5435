package cn.v6.garnetro.ui.phone;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import cn.v6.garnetro.publish.PublishViewHandle;

/**
 * 主播开播的直播间: 相机预览铺满页面, 预览随页面暂停和恢复, 页面结束时停止推流
 */
public class LiveRoomActivity extends BaseRoomActivity {

    public final PublishViewHandle publishViewHandle = new PublishViewHandle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout publishLayout = new FrameLayout(this);
        setContentView(publishLayout);
        publishViewHandle.attachPublishView(this, publishLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        publishViewHandle.resumePreview();
    }

    @Override
    protected void onPause() {
        publishViewHandle.pausePreview();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        publishViewHandle.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        publishViewHandle.onCleared();
        super.onDestroy();
    }
}
