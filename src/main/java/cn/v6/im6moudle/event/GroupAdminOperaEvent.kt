package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupAdminOperaBean

//群组管理
class GroupAdminOperaEvent(val bean: GroupAdminOperaBean?) {
}
