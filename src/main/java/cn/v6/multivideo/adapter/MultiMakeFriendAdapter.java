/*
 * Reuses the blind-date seat drawing and tap handling for the make-friend template. The only
 * difference is the make-friend room type, with normal function, passed to the base adapter
 * instead of blind date.
 */
package cn.v6.multivideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

import cn.v6.multivideo.util.MultiCallHandler;

/**
 * 交友模板的四个麦位 (两列两行, 团战时 1、3 号位为左队, 2、4 号位为右队); 麦位的样子和点击与盲约模板相同
 */
public class MultiMakeFriendAdapter extends MultiBlindDataAdapter {

    public MultiMakeFriendAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment fragment,
                                  @NonNull List<MultiCallBean> multiCallBeans) {
        super(multiCallHandler, fragment, multiCallBeans, new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
    }
}
