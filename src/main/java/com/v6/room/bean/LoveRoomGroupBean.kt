package com.v6.room.bean

// 恋爱组对象
data class LoveRoomGroupBean(
    var gid:String, // 组id
    var isInGroup:Int, // 用户是否在本组中
    var gAlias:String, // 组名称
    var picArr:List<String>// 用户头像
)
