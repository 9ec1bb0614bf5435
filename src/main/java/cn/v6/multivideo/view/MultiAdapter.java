/*
 * A MultiItemTypeAdapter that hands the context and data list to its base, and also keeps its own
 * dataList of WrapMultiVideoItem filled by setmDataList.
 */
package cn.v6.multivideo.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.WrapMultiVideoItem;

import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiAdapter <T extends  Object> extends MultiItemTypeAdapter {
    public List<WrapMultiVideoItem> dataList = new ArrayList<>();
    public MultiAdapter(Context context, List datas) {
        super(context, datas);
        // Assigns the same context and list to the base fields again after the super call.
        this.mContext = context;
        this.mDatas = datas;
    }
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void setmDataList(List<WrapMultiVideoItem> dataList) {
        // A null argument leaves dataList unchanged; otherwise the contents are copied into this
        // adapter's own list.
        if(dataList !=  null){
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }
}
