/*
 * Carries nullable lock and msg strings, and either may be absent.
 */
package cn.v6.im6moudle.bean

data class UnlockSendMessageBean (
        var lock : String?,
        var msg : String?
)
