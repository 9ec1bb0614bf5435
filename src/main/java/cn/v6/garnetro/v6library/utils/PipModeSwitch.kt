/*
 * Decides whether leaving a room should open the in-app small window by combining a stored user
 * preference with three in-memory flags. All of this state lives in the companion object, so it is
 * shared across the process.
 */
package cn.v6.garnetro.v6library.utils

/**
 * 小窗（画中画）开关：用户设置是否打开小窗、当前房间是否支持、播放器是否在播、是否按返回键离开房间
 */
class PipModeSwitch {

    companion object {

        /**
         * The in-app preference defaults to on when never stored, while the out-of-app preference
         * below defaults to off.
         */
        private const val KEY_PIP_MODE = "key_pip_mode_open"
        private const val KEY_OUT_PIP_MODE = "key_out_pip_mode_open"

        /** 当前房间是否支持小窗 */
        private var supportPipMode = true

        /** 播放器是否正在播放 */
        private var playerPlaying = false

        /** 是否按返回键离开房间 */
        private var backPressed = false

        /**
         * 离开房间时能否进入应用内小窗：用户打开了小窗、房间支持、正在播放、按返回键离开
         */
        @JvmStatic
        val isOpenPictureInPictureMode: Boolean
            get() = LocalKVDataStore.get(KEY_PIP_MODE, true) as Boolean && supportPipMode && playerPlaying && backPressed

        /**
         * 用户是否打开了应用外小窗
         */
        @JvmStatic
        fun isOpenOutPipMode(): Boolean = LocalKVDataStore.get(KEY_OUT_PIP_MODE, false) as Boolean

        /**
         * isOpenPictureInPictureMode stays false while this flag is false.
         */
        @JvmStatic
        fun setPlayerPlaying(playing: Boolean) {
            playerPlaying = playing
        }

        @JvmStatic
        fun setBackPressedState(pressed: Boolean) {
            backPressed = pressed
        }

        fun setSupportPipMode(support: Boolean) {
            supportPipMode = support
        }

        /**
         * 回到大厅时恢复：房间支持小窗，未按返回键
         */
        @JvmStatic
        fun resetSupportPipMode() {
            // playerPlaying is not reset here and keeps whatever was last set.
            supportPipMode = true
            backPressed = false
        }
    }
}
