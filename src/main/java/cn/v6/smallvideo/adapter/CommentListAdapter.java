/*
 * Binds comment rows for a list: avatar, name, relative date, message text with smiley spans, and
 * reply and delete actions. Row views are inflated once and reused through a ViewHolder kept as
 * the view's tag. Both actions read the row's bean back from the clicked view's tag and hand it to
 * the CommentListCallback given to the constructor. Delete first goes through a confirmation
 * dialog and also passes the messageId field. belongUid decides on every bind whether delete
 * shows, so it should be set before the list is drawn.
 */
package cn.v6.smallvideo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.V6Inflater;
import cn.v6.smallvideo.bean.CommentListItemBean;

import com.common.base.image.V6ImageView;
import com.selnoro.PhoneSmileyParser;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListAdapter extends BaseListAdapter<CommentListItemBean> {

    /**
     * Passed unchanged as the first argument of delComment. The field is read when the user
     * confirms, so a later setMessageId also affects a dialog that is already open.
     */
    public String messageId;
    /**
     * Owner uid that is compared with the logged-in uid; while it is null or empty, the delete
     * action stays hidden on every row.
     */
    public String belongUid;

    /**
     * May be null, in which case reply and delete clicks do nothing.
     */
    public CommentListCallback callback;
    public Context context;

    public interface CommentListCallback {
        void delComment(String messageId, CommentListItemBean bean);

        void repetComment(CommentListItemBean bean);
    }

    public CommentListAdapter(Context context, List<CommentListItemBean> items, CommentListCallback callback) {
        super(context, items);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentListItemBean item = getItem(position);
        View view = convertView;
        ViewHolder holder;
        if (null == view) {
            view = V6Inflater.inflateView(context, R.layout.view_comment_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);

            holder.getView(R.id.header);
            holder.getView(R.id.tv_reply_name);
            holder.getView(R.id.tv_reply_date);
            holder.getView(R.id.tv_reply);
            holder.getView(R.id.tv_delete);
            holder.getView(R.id.tv_reply_content);
            holder.getView(R.id.bottom_line);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the last row hides its divider: with 5 items, position 4 is INVISIBLE and positions
        // 0 to 3 are VISIBLE. Both branches are needed because a recycled view keeps its previous
        // visibility.
        if (getCount() - 1 == position) {
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

        V6ImageView v6ImageView = (V6ImageView) holder.getView(R.id.header);
        // A new circular hierarchy is built and set on every bind, so the avatar is drawn round
        // even in a recycled row.
        GenericDraweeHierarchy build = GenericDraweeHierarchyBuilder.newInstance(
                context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
        v6ImageView.setHierarchy(build);
        TextView tvRelyName = (TextView) holder.getView(R.id.tv_reply_name);
        TextView tvReplyDate = (TextView) holder.getView(R.id.tv_reply_date);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply);
        TextView tvDel = (TextView) holder.getView(R.id.tv_delete);
        DraweeTextView tvReplyContent = (DraweeTextView) holder.getView(R.id.tv_reply_content);
        tvRelyName.setText(item.getAlias());
        tvReplyDate.setText(DynamicDateUtils.dateToStr(item.getTm()));
        v6ImageView.setImageURI(item.getUserpic());

        // The bean is stored on each action view so the click listeners read the item the row was
        // last bound to, not a captured position.
        tvReply.setTag(item);
        tvDel.setTag(item);
        // HTML is reduced to text and smiley spans are added. The result is copied into a
        // SpannableStringBuilder so a prefix can be inserted below, and the cast at the insert
        // holds because content is always that builder.
        Spannable span = PhoneSmileyParser.getInstance().addSmileySpans(Html2Text.convertHtmlToText(item.getMsg()));
        CharSequence content = new SpannableStringBuilder(span);
        // A tuid of "0" shows the message alone. Any other value prefixes the target's alias, so a
        // reply to alias A reads 回复 A :hello.
        if (item.getTuid().equals("0")) {
            tvReplyContent.setText(content);
        } else {
            ((SpannableStringBuilder) content).insert(0, "回复 " + item.getTalias() + " :");
            tvReplyContent.setText(content);
        }
        // Delete is shown only when the current login uid equals belongUid. Both branches are set
        // because the row may be recycled.
        if (!TextUtils.isEmpty(belongUid)
                && UserInfoUtils.getLoginUID().equals(belongUid)) {
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
        }
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (callback == null) return;
                final CommentListItemBean chosen = (CommentListItemBean) v.getTag();
                new DialogUtils(context)
                        .createConfirmDialog(1, context.getResources().getString(R
                                        .string.video_tip),
                                context.getResources().getString(R.string
                                        .video_tip_delete_comment)
                                , context.getResources().getString(R.string.cancel),
                                context.getResources().getString(R.string
                                        .confirm), new DialogUtils
                                        .DialogListener() {
                                    @Override
                                    public void positive(int index) {
                                        // The bean is read from the tag when the dialog opens,
                                        // not at the moment the user confirms.
                                        callback.delComment(messageId, chosen);
                                    }

                                    @Override
                                    public void negative(int index) {
                                    }
                                })
                        .show();
            }
        });
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) return;
                CommentListItemBean item = (CommentListItemBean) v.getTag();
                callback.repetComment(item);
            }
        });

        return view;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setBelongUid(String belongUid) {
        this.belongUid = belongUid;
    }
}
