/*
 * Turns a room template code plus PK and sweep flags into a MultiRoomType, and turns that type
 * into the fragment that renders the room. The result of getRealTemplate can be passed to
 * getFragmentForTemplate along with the room's ruid, which only the PK fragments receive. Every
 * sweep variant shares MultiSweepFragment, which is given the whole template. isShowKing reports
 * whether a fragment is one of the three normal-mode fragments. Unsupported codes or combinations
 * throw a plain Exception instead of returning a fallback.
 */
package cn.v6.multivideo.util

import cn.v6.multivideo.fragment.BaseVideoLoveFragment
import cn.v6.multivideo.fragment.MultiBlindDataFragment
import cn.v6.multivideo.fragment.MultiMakeFriend7Fragment
import cn.v6.multivideo.fragment.MultiMakeFriendFragment
import cn.v6.multivideo.fragment.MultiPKBlindDataFragment
import cn.v6.multivideo.fragment.MultiPKMakeFriendFragment
import cn.v6.multivideo.fragment.MultiSweepFragment

import com.v6.room.util.MultiRoomType
import com.v6.room.util.MultiTypeFunction

import kotlin.jvm.JvmStatic

object MultiTemplateFactory {

    @JvmStatic
    fun getFragmentForTemplate(template: MultiRoomType,ruid:String): BaseVideoLoveFragment {
        when(template){
            is MultiRoomType.TypeBlindData ->{
                return when(template.function){
                    is MultiTypeFunction.TypeNormal -> MultiBlindDataFragment()
                    is MultiTypeFunction.TypeSweep -> {
                        MultiSweepFragment.instance(template)
                    }
                    is MultiTypeFunction.TypePk -> {
                        MultiPKBlindDataFragment.instance(ruid)
                    }
                }
            }
            is MultiRoomType.TypeMakeFriend ->{
                return when(template.function){
                    is MultiTypeFunction.TypeNormal -> MultiMakeFriendFragment()
                    is MultiTypeFunction.TypeSweep -> {
                        MultiSweepFragment.instance(template)
                    }
                    is MultiTypeFunction.TypePk -> {
                        MultiPKMakeFriendFragment.instance(ruid)
                    }
                }
            }
            is MultiRoomType.TypeMakeFriend7 ->{
                return when(template.function){
                    is MultiTypeFunction.TypeNormal -> MultiMakeFriend7Fragment()
                    is MultiTypeFunction.TypeSweep -> {
                        MultiSweepFragment.instance(template)
                    }
                    is MultiTypeFunction.TypePk -> {
                        // getRealTemplate never builds this pair, because it ignores isPking for
                        // code "3"; a MultiRoomType built elsewhere could still reach this throw.
                        throw Exception("unsupported room template")
                    }
                }
            }
        }
    }

    @JvmStatic
    fun getRealTemplate(template:String, isPking:Boolean, isSweep:Boolean): MultiRoomType {
        when(template){
            "0"->{
                return MultiRoomType.TypeBlindData(when{
                    isPking->{ MultiTypeFunction.TypePk }
                    isSweep->{ MultiTypeFunction.TypeSweep }
                    else-> { MultiTypeFunction.TypeNormal }
                })
            }
            "1"->{
                return MultiRoomType.TypeMakeFriend(when{
                    isPking->{ MultiTypeFunction.TypePk }
                    isSweep->{ MultiTypeFunction.TypeSweep }
                    else-> { MultiTypeFunction.TypeNormal }
                })
            }
            "3"->{
                return MultiRoomType.TypeMakeFriend7(when{
                    isSweep->{ MultiTypeFunction.TypeSweep }
                    else-> { MultiTypeFunction.TypeNormal }
                })
            }
            else->{
                throw Exception("unsupported room template")
            }
        }
    }

    @JvmStatic
    fun isShowKing(fragment: BaseVideoLoveFragment?): Boolean {
        return fragment is MultiBlindDataFragment || fragment is MultiMakeFriendFragment ||
                fragment is MultiMakeFriend7Fragment
    }
}
