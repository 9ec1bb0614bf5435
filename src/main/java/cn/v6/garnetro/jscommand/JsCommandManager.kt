/*
 * Keeps a name-keyed registry of command instances together with the param type each command
 * declares. registerCommand instantiates a command class, asks it for its name, and records both
 * the instance and the type argument of its first generic interface. The dispatcher later reads
 * both maps by that same name. The maps are plain HashMaps with no locking; registration fills
 * them and lookups only read them.
 */
package cn.v6.garnetro.jscommand

import cn.v6.garnetro.v6library.utils.LogUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 管理器类，负责保存执行命令，根据请求命令返回命令（jsCommand）
 *
 *
 * 既能根据js执行的command，一一对应保存jsCommand，又能根据请求执行的command返回对应的jsCommand，比如param
 *
 */
class JsCommandManager private constructor() {

    /**
     * 存储所有的js command
     */
    private val mCommandMap = HashMap<String, JsCommand<*>>()

    /**
     * 存储各个command所属的param类型
     */
    private val mCommandParamTypeMap = HashMap<String, Type>()

    /**
     * Example: a class declared as XCommand : JsCommand<XParam> yields XParam. Only the first
     * directly implemented interface is read, so nothing is recorded when that interface is not
     * parameterized or when JsCommand is implemented only through a superclass.
     */
    private fun registerParamClass(commandClass: Class<*>, commandName: String) {
        LogUtils.dToFile("JsCommandManager", "registerParamClass--->commandClass==$commandClass")
        LogUtils.dToFile("JsCommandManager", "registerParamClass--->commandName==$commandName")
        LogUtils.dToFile("JsCommandManager", "registerParamClass--->commandParamTypeMap==$mCommandParamTypeMap")

        val interfaceTypeArray = commandClass.genericInterfaces

        LogUtils.dToFile("JsCommandManager", "registerParamClass--->interfaceTypeArray==$interfaceTypeArray")

        if (interfaceTypeArray.isEmpty()) {
            return
        }

        val type = interfaceTypeArray[0]

        if (type !is ParameterizedType) {
            return
        }

        val typeArgus = type.getActualTypeArguments()

        if (typeArgus.isEmpty()) {
            return
        }

        val paramType = typeArgus[0]

        mCommandParamTypeMap[commandName] = paramType
    }

    /**
     * 根据命令获取此命令jsCommand实现类
     * commandName 命令名称
     */
    fun getCommand(commandName: String): JsCommand<*>? {
        LogUtils.dToFile("JsCommandManager", "getCommand--->commandName==$commandName")

        if (!mCommandMap.containsKey(commandName)) {
            return null
        }
        LogUtils.dToFile("JsCommandManager", "getCommand--->commandMap[commandName]==$mCommandMap[commandName]")
        return mCommandMap[commandName]

    }


    /**
     * 根据命令获取此命令参数类型
     * commandName 命令名称
     */
    fun getCommandParamType(commandName: String): Type {
        LogUtils.dToFile("JsCommandManager", "getCommandParamType--->commandName==$commandName")
        // A missing name falls back to EmptyJsCommandParam, so the dispatcher always has a type to
        // decode into.
        val result = mCommandParamTypeMap[commandName] ?: EmptyJsCommandParam::class.java
        LogUtils.dToFile("JsCommandManager", "getCommandParamType--->commandParamTypeMap[commandName]==${mCommandParamTypeMap[commandName]}")
        LogUtils.dToFile("JsCommandManager", "getCommandParamType--->result==$result")
        return result
    }

    /**
     * 注册jsCommand到map中，key值是命令名
     *
     * jsCommand命令
     */
    fun <T : JsCommand<*>> registerCommand(commandClass: Class<T>) {

        LogUtils.dToFile("JsCommandManager", "registerCommand--->commandClass==$commandClass")
        LogUtils.dToFile("JsCommandManager", "registerCommand--->commandMap==$mCommandMap")
        // newInstance needs an accessible no-argument constructor; a failure here propagates out
        // of registration.
        val command = commandClass.newInstance()

        //因为指定泛型类型，所以类型安全
        registerParamClass(commandClass, command.getCommandName())

        // The first registration for a name keeps its instance, while the param type map, written
        // just above, is updated on every call.
        if (mCommandMap.containsKey(command.getCommandName())) {
            return
        }
        mCommandMap.put(command.getCommandName(), command)
    }


    private object InstanceHolder {
        val manager = JsCommandManager()
    }

    companion object {

        @JvmStatic
        fun getInstance(): JsCommandManager {
            return InstanceHolder.manager
        }
    }
}
