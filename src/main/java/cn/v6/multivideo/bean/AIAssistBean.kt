/*
 * Data class with only nullable read-only fields and generated equals, hashCode and copy.
 */
package cn.v6.multivideo.bean

import java.util.ArrayList

data class AIAssistBean(
    val h5Url: String?,
    val isShowAiEntry: String?,
    val isShowAiBubble: String?,
    val msgList: ArrayList<AIAssistMsg>?,
    val thinkTitle : String?
)
