package cn.v6.multivideo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

import cn.v6.multivideo.util.MultiCallHandler;

/**
 * 盲约房 PK 时的六个麦位 (上面两个大的, 下面四个小的); 麦位的样子和点击与盲约模板相同
 */
public class MultiRoomPKAdapter extends MultiBlindDataAdapter {

    public MultiRoomPKAdapter(@NonNull MultiCallHandler multiCallHandler, @NonNull Fragment fragment,
                              @NonNull List<MultiCallBean> multiCallBeans) {
        super(multiCallHandler, fragment, multiCallBeans, new MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk.INSTANCE));
    }
}
