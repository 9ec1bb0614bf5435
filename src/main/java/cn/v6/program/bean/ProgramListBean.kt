/*
 * Read-only holder; both list and moreApp may be null.
 */
package cn.v6.program.bean

/**
 * 频道的节目单, moreApp 为"发现更多"要打开的页面
 */
class ProgramListBean(val list: List<ProgramBean>?, val moreApp: String?) {
    override fun toString(): String = "ProgramListBean(list=$list, moreApp=$moreApp)"
}
