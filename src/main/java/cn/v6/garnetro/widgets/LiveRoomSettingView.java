/*
 * Holds nothing but the nested listener interface. The class has no fields or methods, so all
 * behaviour sits in whichever page implements OnClickLiveRoomSettingListener.
 */
package cn.v6.garnetro.widgets;

/**
 * 主播的房间设置: 开播工具面板 (PublishHoldAllDialogFragment) 的各项交给开播页处理
 */
public class LiveRoomSettingView {

    public interface OnClickLiveRoomSettingListener {
        /**
         * 美颜
         */
        void onClickBeauty();

        /**
         * 贴纸
         */
        void onClickStickyNote();

        /**
         * 大字
         */
        void onClickHoldAllLargeFont();

        void onClickHoldAllCloseLargeFont();

        /**
         * 镜像
         */
        void onClickMirrorImage();

        /**
         * 切换摄像头
         */
        void onClickCameraSwitch();

        /**
         * 转为观众
         */
        void onClickTransferAudience();

        /**
         * 静音
         */
        void onClickSound(boolean isMuteSound);

        /**
         * 离开
         */
        void onClickLeave(boolean isLeave);
    }
}
