package cn.v6.garnetro.ui.fragment.hall

/**
 * 第三版 "发现" 页（大厅底部 "发现" 按钮）
 */
class FindFragmentV3 : FindFragment() {

    companion object {
        @JvmStatic
        fun getInstance(): FindFragmentV3 = FindFragmentV3()
    }
}
