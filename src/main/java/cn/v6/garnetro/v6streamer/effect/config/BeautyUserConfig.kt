/*
 * Saves and restores the user's beauty settings. On save, the BeautyConfig is reduced to a tree of
 * ReportNode entries that holds only user-saved items. That tree is written as JSON to the local
 * key-value store and also uploaded. On restore, the same key is read and parsed, and each node is
 * matched by id against the live config, recursively, to overwrite selection indexes and leaf
 * values. The network calls are fire-and-forget subscriptions whose outcomes are only logged, and
 * prefetchFromServer never changes the config.
 */
package cn.v6.garnetro.v6streamer.effect.config

import cn.v6.garnetro.v6library.basecoder.Base64
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.google.gson.Gson

import java.util.HashMap

/**
 * 美颜用户配置的保存与恢复：
 *  - MMKV 本地缓存恢复参数
 *  - 退出时 [save]：构建上报 JSON → MMKV 落盘 + 上传服务器
 *  - 进入时 [restore] 合并本地缓存；[prefetchFromServer] 后台拉取（不阻塞、仅打印）
 *
 * 上传：RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(BeautyConfigApi::class.java)
 * 推送：配置 JSON 经 Base64 编码后作为 setting 参数传输。
 */
object BeautyUserConfig {

    private const val TAG = "BeautyUserConfig"

    /** MMKV 存储 key */
    private const val KV_KEY = "dd_beauty_user_config_v2"

    /** 美颜获取接口 padApi（后台拉取，不阻塞，仅打印） */
    private const val PADAPI_GET = "room-getPartnerUpdateSetting.php"

    /** 美颜推送接口 padApi */
    private const val PADAPI_PUSH = "room-pushPartnerUpdateSetting.php"

    private val gson = Gson()

    /**
     * A new service proxy is created on every call rather than cached.
     */
    private fun api(): BeautyConfigApi =
        RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE).create(BeautyConfigApi::class.java)

    // ========== 退出：保存 ==========

    /** 退出直播间：构建用户配置 JSON → MMKV 落盘 → 上传服务器（Base64）。基础参数见 [baseParams]。 */
    fun save(config: BeautyConfig) {
        val json = gson.toJson(buildReport(config))
        // The local copy is written before the upload starts, so it survives an upload that fails,
        // since failures are only logged.
        LocalKVDataStore.put(KV_KEY, json)
        LogUtils.d(TAG, "save: $json")
        uploadToServer(json)
    }

    // ========== 刷新/进入：恢复（MMKV 本地缓存）==========

    /** 刷新或进直播间：从 MMKV 读取用户保存的参数 JSON 并合并到新拉取的配置（不合并 ui 数据）。 */
    fun restore(config: BeautyConfig) {
        // The safe cast yields null if the stored value is not a String, and null and empty are
        // both treated as no cache.
        val json = LocalKVDataStore.get(KV_KEY, "") as? String
        LogUtils.d(TAG, "restore: read MMKV json=$json")
        if (json.isNullOrEmpty()) {
            LogUtils.d(TAG, "restore: no local cache, skip")
            return
        }
        // parseReport returns null on malformed JSON, so a corrupt cache ends here just like an
        // empty one.
        val report = parseReport(json)
        val rootNodes = report?.items
        if (rootNodes.isNullOrEmpty()) {
            LogUtils.d(TAG, "restore: parsed items empty")
            return
        }
        LogUtils.d(TAG, "restore: parsed ${rootNodes.size} top nodes, start merge")
        applyReport(config, rootNodes)
    }

    /** 后台拉取服务器美颜设置（不阻塞直播间流程），结果仅打印日志，不写回配置。 */
    fun prefetchFromServer() {
        val params = baseParams().apply { put("act", "") }
        LogUtils.d(TAG, "prefetch: padapi=$PADAPI_GET params=$params")
        api().get(PADAPI_GET, params).subscribe(
            { resp -> LogUtils.d(TAG, "prefetch RAW RESPONSE: $resp") },
            { LogUtils.e(TAG, "prefetch: error=${it.message}") }
        )
    }

    /** 上传配置 JSON 至服务器（Retrofit + Base64 payload）。 */
    private fun uploadToServer(json: String) {
        val params = baseParams()
        // The JSON is encoded to UTF-8 bytes and then Base64, and it is sent only in the setting
        // field.
        params["setting"] = Base64.encodeBase64String(json.toByteArray(charset("UTF-8")))
        LogUtils.d(TAG, "upload: padapi=$PADAPI_PUSH params=$params")
        api().push(PADAPI_PUSH, params).subscribe(
            { resp -> LogUtils.d(TAG, "upload: resp=$resp") },
            {
                LogUtils.e(TAG, "upload: error=${it.message}")
                it.printStackTrace()
            }
        )
    }

    // ========== 构建 / 应用 / 解析 ==========

    private fun baseParams(): HashMap<String, String> =
        hashMapOf(
            "platform" to "1",
            "factory" to "2",
            "uid" to UserInfoUtils.getLoginUID(),
            "onlyMarking" to UserInfoUtils.getLoginUID()
        )

    /** 当前配置 → 上报结构：保存「用户修改」数据（saveUserValue=true 树）。 */
    fun buildReport(config: BeautyConfig): BeautyReport {
        // mapNotNull drops categories with no id or with nothing worth saving, so the report can
        // have fewer entries than config.categories.
        val cats = config.categories.mapNotNull { buildCategory(it) }
        return BeautyReport(items = cats)
    }

    /** 将单个 [BeautyCategory] 构造为上报节点（selIndex + 选中项的值/子树）。 */
    private fun buildCategory(cat: BeautyCategory): ReportNode? {
        val catId = cat.id ?: return null
        // An exclusive category reports only its selected child together with selIndex. For
        // example, selIndex 2 gives a list holding just the node built from cat.list[2]. If that
        // child is invalid, the whole category is dropped.
        if (cat.isExclusive) {
            val sel = selectedLeaf(cat.list, cat.selIndex) ?: return null
            return ReportNode(id = catId, name = cat.name, selIndex = cat.selIndex, list = listOf(sel))
        }
        // A non-exclusive category keeps every saveable descendant, and it is omitted if none
        // remain.
        val children = cat.list.flatMap { buildNodes(it) }
        return if (children.isEmpty()) null else ReportNode(id = catId, name = cat.name, list = children)
    }

    /** 构造节点列表：普通项转叶子节点，group 展开为子树。 */
    private fun buildNodes(item: BeautyItem): List<ReportNode> {
        // A reset node, or an item with saveUserValue false, contributes nothing, and for a group
        // this skips its whole subtree.
        if (item.isResetNode || !item.saveUserValue) return emptyList()
        if (!item.isGroup) {
            val leaf = buildLeaf(item) ?: return emptyList()
            return listOf(leaf)
        }
        if (item.isExclusive) {
            val groupId = item.id ?: return emptyList()
            val sel = selectedLeaf(item.subCategory, item.selIndex) ?: return emptyList()
            return listOf(ReportNode(id = groupId, name = item.name, selIndex = item.selIndex, subCategory = listOf(sel)))
        }
        // 多选 group：递归收集子项节点
        val children = item.subCategory.flatMap { buildNodes(it) }
        if (children.isEmpty()) return emptyList()
        val groupId = item.id
        return if (groupId != null) {
            listOf(ReportNode(id = groupId, name = item.name, subCategory = children))
        } else {
            // Children of a group without an id are lifted to the parent's level, so the group has
            // no node of its own.
            children   // 无 id 的 group 拍平到父节点
        }
    }

    /**
     * 独占组中按 selIndex 取当前选中子项（SEL）构建独占节点；无效则返回 null（丢弃该节点）。
     */
    private fun selectedLeaf(children: List<BeautyItem>, selIndex: Int): ReportNode? {
        // A negative index means nothing is selected, and getOrNull also rejects an index past the
        // end. Reset and none entries count as no selection.
        if (selIndex < 0) return null
        val sel = children.getOrNull(selIndex) ?: return null
        if (sel.isResetNode || sel.isNoneNode) return null
        return buildLeaf(sel)
    }

    private fun buildLeaf(item: BeautyItem): ReportNode? {
        if (item.isResetNode || !item.saveUserValue) return null
        if (item.id == null || item.effect.isNullOrEmpty()) return null
        // A current value of 0 falls back to the default. For example, current 0 with default 40
        // reports 40, while both 0 gives null and the leaf is left out.
        val value = if (item.currentValue != 0) item.currentValue else item.defaultValue
        if (value == 0) return null
        return ReportNode(id = item.id, name = item.name, value = value)
    }

    /** 将上报数据合并到当前配置：按 id 递归查找并覆盖 selIndex/currentValue；匹配不上跳过。 */
    fun applyReport(config: BeautyConfig, nodes: List<ReportNode>) {
        nodes.forEach { applyNode(config, it) }
    }

    /**
     * An id is resolved first as a category and only then as an item. A category only has its
     * selIndex restored, and only when it is in range.
     */
    private fun applyNode(config: BeautyConfig, node: ReportNode) {
        val id = node.id
        if (id != null) {
            val cat = config.findCategory(id)
            if (cat != null) {
                val sel = node.selIndex
                if (sel != null && sel in cat.list.indices) {
                    cat.selIndex = sel
                    LogUtils.d(TAG, "merge category id=$id selIndex=$sel")
                } else {
                    LogUtils.d(TAG, "merge category id=$id skip selIndex=$sel (out of range ${cat.list.indices})")
                }
            } else {
                val item = config.findItem(id)
                if (item == null) {
                    LogUtils.d(TAG, "merge MISS id=$id not found in config")
                } else if (!item.saveUserValue) {
                    LogUtils.d(TAG, "merge id=$id skip (saveUserValue=false)")
                } else {
                    val sel = node.selIndex
                    // Group selection is restored only when the index is valid for the group's
                    // current children.
                    if (sel != null && sel in item.subCategory.indices) {
                        item.selIndex = sel
                        LogUtils.d(TAG, "merge group id=$id selIndex=$sel")
                    }
                    // Only leaves with an effect receive a value. A node without a value leaves
                    // currentValue unchanged.
                    if (item.subCategory.isEmpty() && !item.effect.isNullOrEmpty() && node.value != null) {
                        item.currentValue = node.value
                        LogUtils.d(TAG, "merge leaf id=$id value=${node.value} effect=${item.effect}")
                    }
                }
            }
        }
        // Recursion runs even when this node's id was missing or unmatched, so nested nodes can
        // still apply.
        node.list?.forEach { applyNode(config, it) }
        node.subCategory?.forEach { applyNode(config, it) }
    }

    /** 解析序列化的 JSON 报告 → [BeautyReport]（JSON → model）。 */
    private fun parseReport(json: String): BeautyReport? = try {
        // Any Throwable from parsing is caught and logged, and the result becomes null.
        gson.fromJson(json, BeautyReport::class.java)
    } catch (t: Throwable) {
        LogUtils.e(TAG, "parse failed: ${t.message}")
        null
    }
}
