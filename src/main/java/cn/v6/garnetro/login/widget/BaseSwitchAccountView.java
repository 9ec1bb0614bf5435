/*
 * Lists saved accounts in a RecyclerView, with a separate "add account" row from the inflated
 * layout below it. updateItems() copies the given accounts into a private list and refreshes every
 * row. Each bound row forwards a row click or a delete click, with that row's account, to the
 * single registered listener. The add row calls onAddClick(). Clicks made while no listener is
 * registered are ignored.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.bean.SwitchUserBean;

/**
 * 可切换账号的列表：每行一个保存的账号（点击切换、可删除），末尾一行添加账号
 */
public class BaseSwitchAccountView extends LinearLayout {

    /**
     * Callbacks for the three click targets. Only one listener is held at a time.
     */
    public interface OnClickListener {
        void onAddClick();

        void onDelClick(SwitchUserBean itemData);

        void onItemClick(SwitchUserBean itemData);
    }

    /**
     * The adapter reads this private copy, so later changes to the caller's list do not affect the
     * rows until updateItems() is called again.
     */
    private final List<SwitchUserBean> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnClickListener listener;

    public BaseSwitchAccountView(Context context) {
        this(context, null);
    }

    public BaseSwitchAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_switch_account_view, this);
        RecyclerView list = findViewById(R.id.rv_switch_account);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_account, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // wrap the row view.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SwitchUserBean user = items.get(position);
                View item = holder.itemView;
                ((TextView) item.findViewById(R.id.tv_account_alias)).setText(user.getAlias());
                ((TextView) item.findViewById(R.id.tv_account_rid)).setText(
                        item.getContext().getString(R.string.login_account_rid, user.getRid()));
                // Listeners are set again on every bind so that a recycled row reports the account
                // now at its position, not the one it showed before.
                item.setOnClickListener(v -> {
                    // The listener is read at click time, so registering it after construction
                    // still works for rows that are already bound.
                    if (listener != null) {
                        listener.onItemClick(user);
                    }
                });
                item.findViewById(R.id.tv_account_del).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onDelClick(user);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        // This row is outside the RecyclerView and is set up once, so it stays after the account
        // list whatever the list length.
        findViewById(R.id.tv_add_account).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddClick();
            }
        });
    }

    public void registerOnClickListener(OnClickListener listener) {
        // Replaces any earlier listener, and passing null silences all clicks.
        this.listener = listener;
    }

    public void updateItems(List<SwitchUserBean> list) {
        items.clear();
        // A null list leaves the view empty instead of failing.
        if (list != null) {
            items.addAll(list);
        }
        // Rebinds every row, because the new list is not compared with the old one.
        adapter.notifyDataSetChanged();
    }
}
