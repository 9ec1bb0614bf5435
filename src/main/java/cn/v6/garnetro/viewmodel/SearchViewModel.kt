/*
 * Keeps search keywords as one string in LocalKVDataStore, joined with a control-character
 * separator, and rebuilds the list on every read.
 */
package cn.v6.garnetro.viewmodel

import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import com.common.base.viewmodel.BaseViewModel

/**
 * 搜索记录：保存在本地，最近的在前，最多 10 条
 */
class SearchViewModel : BaseViewModel() {

    fun getRecords(): List<String> {
        val saved = LocalKVDataStore.get(KEY_RECORDS, "") as String
        return if (saved.isEmpty()) emptyList() else saved.split(SEPARATOR)
    }

    fun addRecord(keyword: String) {
        if (keyword.isBlank()) {
            return
        }
        // Example: stored [a, b, c] plus keyword b gives [b, a, c]; with ten stored and a new
        // keyword, take drops the oldest.
        val records = getRecords().filter { it != keyword }.toMutableList()
        records.add(0, keyword)
        LocalKVDataStore.put(KEY_RECORDS, records.take(MAX_RECORDS).joinToString(SEPARATOR))
    }

    /**
     * 清空搜索记录（退出登录时）
     */
    fun deleteRecord() {
        LocalKVDataStore.put(KEY_RECORDS, "")
    }

    companion object {
        const val KEY_RECORDS = "search_records"
        private const val SEPARATOR = "\u0001"
        private const val MAX_RECORDS = 10
    }
}
