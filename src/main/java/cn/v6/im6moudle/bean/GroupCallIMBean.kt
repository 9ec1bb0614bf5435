package cn.v6.im6moudle.bean

/**
 * 群公会主播通话推送(系统命令 content): 字段见 com.hf.imhfmodule.bean.GroupCallIMBean, 大厅按那个名字收它.
 */
class GroupCallIMBean : com.hf.imhfmodule.bean.GroupCallIMBean()
