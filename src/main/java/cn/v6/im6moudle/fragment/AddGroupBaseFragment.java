/*
 * Base for add-group list pages. onCreateView inflates the layout, sets a vertical list, asks the
 * subclass for its adapter, lets the subclass add a header and then attaches the adapter.
 * Subclasses supply the adapter, the header, the item click and the data loading;
 * itemLayoutListener forwards a row position to itemClick, and refreshData only notifies the
 * adapter, so the data must be changed before it is called.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.base.BaseFragment;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加群页的列表基类: 子类给出适配器、列表头与数据, 行被点击时交给 itemClick
 */
public abstract class AddGroupBaseFragment<T> extends BaseFragment {

    public List<T> contactBeans = new ArrayList<>();
    public MultiItemTypeAdapter<T> adapter;
    public RecyclerView recyclerView;
    /**
     * The lambda calls the abstract itemClick only when a click happens, so it reaches the
     * subclass override even though the field is set while the base class is being built.
     */
    public ItemLayoutListener itemLayoutListener = position -> itemClick(position);

    /**
     * 列表项的点击
     */
    public interface ItemLayoutListener {
        void click(int position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, container, false);
        recyclerView = view.findViewById(R.id.rv_add_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = getAdapter();
        // setHeader runs before setAdapter, so the header is already in place when the list first
        // binds; the RecyclerView is passed in as the parent.
        setHeader(adapter, recyclerView);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    public abstract MultiItemTypeAdapter<T> getAdapter();

    public abstract void setHeader(MultiItemTypeAdapter<T> adapter, ViewGroup parent);

    public abstract void itemClick(int position);

    public abstract void setData();
}
