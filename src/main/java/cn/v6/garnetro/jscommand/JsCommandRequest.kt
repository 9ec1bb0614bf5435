/*
 * Carries the command name and param JSON that JsEntryParser extracts for the dispatcher.
 */
package cn.v6.garnetro.jscommand

data class JsCommandRequest(
        /**命令名称*/
        val commandName: String,
        /**命令参数，可能为空*/
        val commandParamJson: String?
) {
}
