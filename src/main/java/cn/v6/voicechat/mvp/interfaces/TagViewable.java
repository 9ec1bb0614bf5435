/*
 * Binds the generic CallBack to a list of Tag objects and adds no methods.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.engine.CallBack;

import java.util.List;

public interface TagViewable extends CallBack<List<Tag>>{
}
