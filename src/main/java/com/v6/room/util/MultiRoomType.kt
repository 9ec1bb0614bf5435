package com.v6.room.util

import java.io.Serializable

/**
 * 相亲房的座位模板(六人盲约、四人交友、七人交友), 每种模板带它当前的玩法 [f];
 * 可序列化, 扫雷页经 Bundle 拿到它
 */
sealed class MultiRoomType(val f: MultiTypeFunction) : Serializable {

    /** 盲约(6 个麦位) */
    class TypeBlindData(val function: MultiTypeFunction) : MultiRoomType(function)

    /** 交友(4 个麦位) */
    class TypeMakeFriend(val function: MultiTypeFunction) : MultiRoomType(function)

    /** 交友(7 个麦位) */
    class TypeMakeFriend7(val function: MultiTypeFunction) : MultiRoomType(function)
}

/**
 * 模板上的玩法: 普通、扫雷、PK
 */
sealed class MultiTypeFunction : Serializable {
    object TypeNormal : MultiTypeFunction()
    object TypeSweep : MultiTypeFunction()
    object TypePk : MultiTypeFunction()
}
