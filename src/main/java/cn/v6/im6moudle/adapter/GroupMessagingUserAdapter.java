/*
 * Renders users as rows and picks each row's kind from the entry's itemViewType. The caller must
 * place a type-1 entry first and a type-2 entry last, around the recipients. The type-2 row embeds
 * a nested RecyclerView bound to the single GroupMessagingContentAdapter owned here, which lists
 * the sent messages. updateContentList feeds that adapter and refreshes the last row.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingContentBean;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发页的列表: 首项(类型 1)是收信人数, 其后每个收信人一行, 末项(类型 2)列出已发出的消息
 */
public class GroupMessagingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ContactBean.ContactUserBean> users;
    /**
     * Created once and attached to every type-2 holder, so message updates reach whichever nested
     * list is on screen.
     */
    public GroupMessagingContentAdapter contentAdapter;

    public GroupMessagingUserAdapter(Context context, List<ContactBean.ContactUserBean> users) {
        this.context = context;
        this.users = users;
        this.contentAdapter = new GroupMessagingContentAdapter(context, new ArrayList<>());
    }

    public void updateContentList(List<GroupMessagingContentBean> messages) {
        contentAdapter.notifyList(messages);
        // The message list is the last row, hence the index users.size() - 1.
        notifyItemChanged(users.size() - 1);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        return users.get(position).getItemViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 2) {
            // The type-2 layout must have a RecyclerView as its root, or this cast fails.
            RecyclerView contentList = (RecyclerView) inflater.inflate(R.layout.item_group_messaging_content_list, parent, false);
            contentList.setLayoutManager(new LinearLayoutManager(context));
            contentList.setAdapter(contentAdapter);
            // Anonymous subclasses are used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(contentList) {
            };
        }
        int layout = viewType == 1 ? R.layout.item_group_messaging_user_count : R.layout.item_group_messaging_user;
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // 首末两项不是收信人
            ((TextView) holder.itemView.findViewById(R.id.tv_user_count))
                    .setText(context.getString(R.string.group_messaging_user_count, users.size() - 2));
        } else if (viewType != 2) {
            ContactBean.ContactUserBean user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_user_alias)).setText(user.getAlias());
            V6ImageLoader.getInstance().displayFromUrl((V6ImageView) holder.itemView.findViewById(R.id.iv_user_head),
                    user.getPicuser());
        }
    }
}
