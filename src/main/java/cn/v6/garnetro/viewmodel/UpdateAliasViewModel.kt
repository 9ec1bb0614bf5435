/*
 * Submits a new nickname through UserCenterRequest. On success it stores the name the server
 * returns into the cached user bean and posts a message. On the alias-taken flag it passes the
 * server's suggested name to sysRecAliasLiveData instead of using the default error handling.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.user.request.UserCenterRequest
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.viewmodel.BaseViewModel

/**
 * 修改昵称: 成功时 updateAliasResult 收到提示, 昵称被占用时 sysRecAliasLiveData 收到服务器推荐的昵称
 */
class UpdateAliasViewModel : BaseViewModel() {

    val updateAliasResult = MutableLiveData<String>()
    val sysRecAliasLiveData = MutableLiveData<String>()

    fun updateAliasName(alias: String) {
        UserCenterRequest.send(
            UserCenterRequest.api().map(PADAPI, UserCenterRequest.params("alias", alias)),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    // Prefers the alias the server echoes back and falls back to the requested
                    // one.
                    val newAlias = result?.get("alias") ?: alias
                    // With no cached user bean nothing is stored, but the message is still posted.
                    UserInfoUtils.getUserBean()?.let {
                        it.alias = newAlias
                        UserInfoUtils.setUserBean(it)
                    }
                    updateAliasResult.value = "昵称已修改为$newAlias"
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    if (flag == FLAG_ALIAS_TAKEN) {
                        sysRecAliasLiveData.value = content
                    } else {
                        // Every other error flag keeps the base class handling.
                        super.handleErrorInfo(flag, content)
                    }
                }
            })
    }

    companion object {
        private const val PADAPI = "user-updateAlias.php"

        /** 昵称被占用, 应答内容是推荐的昵称 */
        private const val FLAG_ALIAS_TAKEN = "106"
    }
}
