/*
 * Keeps a list of SwitchUserBean in LocalKVDataStore as one JSON string under a single key. Every
 * change reads the whole list, changes it in memory, and writes the whole list back through save.
 * saveUser moves an account to the front, and removeUser drops every entry with the given uid.
 */
package cn.v6.garnetro.v6library.bean

import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 可切换的账号列表：登录过的账号（带各自的登录凭证），最近登录的在前，保存在本地
 */
object SwitchUserDataInfo {

    private const val KEY_USER_LIST = "switch_user_list"

    /**
     * 保存的账号，没有时为空列表
     */
    @JvmStatic
    val userList: List<SwitchUserBean>
        get() {
            // The default is an empty string, so a never-saved list, like an empty stored value,
            // gives an empty list.
            val json = LocalKVDataStore.get(KEY_USER_LIST, "") as? String
            if (json.isNullOrEmpty()) {
                return emptyList()
            }
            // The TypeToken supplies the full generic list type that erasure would otherwise lose,
            // so Gson builds SwitchUserBean elements; a JSON null falls back to an empty list.
            return Gson().fromJson<List<SwitchUserBean>>(json, object : TypeToken<List<SwitchUserBean>>() {}.type)
                ?: emptyList()
        }

    /**
     * 登录成功的账号放到最前（同一 uid 的旧记录被替换）
     */
    @JvmStatic
    fun saveUser(user: SwitchUserBean) {
        // Removing every entry with the same uid before adding at index 0 keeps that uid once; for
        // example, saving B into [A, B] gives [B, A].
        val list = userList.filter { it.uid != user.uid }.toMutableList()
        list.add(0, user)
        save(list)
    }

    @JvmStatic
    fun removeUser(uid: String?) {
        // A null uid removes only the entries whose uid is null.
        save(userList.filter { it.uid != uid })
    }

    private fun save(list: List<SwitchUserBean>) {
        // Each save replaces the whole stored string.
        LocalKVDataStore.put(KEY_USER_LIST, Gson().toJson(list))
    }
}
