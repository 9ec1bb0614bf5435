/*
 * Draws the chat bubble for a shared home page in one of two forms, chosen per message. When msg
 * has text it shows a recommendation card with that title; otherwise it shows a profile card with
 * a left or right arrow by direction. newView caches the subviews of both cards in a ViewHolder
 * tag, and bindView shows one card and hides the other. A tap posts the profile's uid on V6RxBus,
 * and the list summary names the shared alias.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.event.ShareHomePageToImEvent;
import cn.v6.im6moudle.message.ShareHomePageMessage;
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserLevelDisplay;

import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ShareHomePageMessage.class)
public class ShareHomePageMessageProvider extends IContainerItemProvider.MessageProvider<ShareHomePageMessage> {

    /**
     * Replaced with the context of each newView call.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // A null parent means the root's own layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_anchor, null);
        ViewHolder holder = new ViewHolder();
        holder.userView = view.findViewById(R.id.view_share_im_homepage_bg);
        holder.leftTraingle = view.findViewById(R.id.iv_left_traingle);
        holder.rightTraingle = view.findViewById(R.id.iv_right_traingle);
        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.tvUserName = view.findViewById(R.id.tv_user_name);
        holder.tvRoomNum = view.findViewById(R.id.tv_user_room_num);
        holder.ivAnchorLevel = view.findViewById(R.id.iv_anchor_level);
        holder.ivWealthLevel = view.findViewById(R.id.iv_wealth_level);

        holder.anchorView = view.findViewById(R.id.v_im_shareanchor);
        holder.tvRecommendTitle = view.findViewById(R.id.tv_new_anchor_msg);
        holder.ivAnchorHead = view.findViewById(R.id.siv_anchor_head);
        holder.tvAnchorName = view.findViewById(R.id.tv_anchor_name);
        holder.tvAnchorRoomNum = view.findViewById(R.id.tv_anchor_room_num);
        holder.ivRecoomendAnchorLevel = view.findViewById(R.id.iv_recommemd_anchor_level);
        holder.ivAnchorWealthLevel = view.findViewById(R.id.iv_anchor_wealth_level);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ShareHomePageMessage content, UIMessage message) {
         ViewHolder holder = (ViewHolder) v.getTag();

        //推荐
        if (!TextUtils.isEmpty(content.getMsg())) {
            // The two cards share one layout; hiding the profile card here and the recommendation
            // card below keeps only one visible.
            holder.userView.setVisibility(View.GONE);
            holder.anchorView.setVisibility(View.VISIBLE);
            holder.tvRecommendTitle.setText(content.getMsg());
            holder.ivAnchorHead.setImageURI(content.getPicuser());
            holder.tvAnchorName.setText(content.getAlias());
            // Example: rid "1234" shows as "(1234)".
            holder.tvAnchorRoomNum.setText(String.format("(%s)", content.getRid()));
            // The literal string "null" counts as missing. Any other text is parsed as an int, and
            // non-numeric text makes Integer.parseInt throw.
            if(!TextUtils.isEmpty(content.getWealthrank()) && !"null".equals(content.getWealthrank())){
                int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(content.getWealthrank()));
                holder.ivRecoomendAnchorLevel.setImageResource(starLevelImageResource);
            }

            // The wealth badge is drawn only when coin6rank has text; both the old and new rank
            // and picture go in, and the display helper picks the image and its size.
            if(!TextUtils.isEmpty(content.getCoin6rank())){

                UserLevelWrapBean userLevelWrapBean = new UserLevelWrapBean(content.getUid(),
                        content.getCoin6rank(), content.getCoin6pic(), content.getNewCoin6rank(), content.getNewCoin6pic(),
                        false);
                UserLevelDisplay.Companion.displayWealthRankAutoSize(holder.ivAnchorWealthLevel, userLevelWrapBean);
            }

        } else {
            //分享
            holder.userView.setVisibility(View.VISIBLE);
            holder.anchorView.setVisibility(View.GONE);

            // Messages the user sent get the right arrow; received ones get the left.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.leftTraingle.setVisibility(View.GONE);
                holder.rightTraingle.setVisibility(View.VISIBLE);
            } else {
                holder.leftTraingle.setVisibility(View.VISIBLE);
                holder.rightTraingle.setVisibility(View.GONE);
            }
            holder.ivUserHead.setImageURI(content.getPicuser());
            holder.tvUserName.setText(content.getAlias());
            holder.tvRoomNum.setText(String.format("(%s)", content.getRid()));
            // With no usable rank the image is cleared so that a recycled view does not keep the
            // previous sender's level.
            if (!TextUtils.isEmpty(content.getWealthrank()) && !"null".equals(content.getWealthrank())) {
                int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(content.getWealthrank()));
                holder.ivAnchorLevel.setImageResource(starLevelImageResource);
            } else {
                holder.ivAnchorLevel.setImageDrawable(null);
            }
            // Same wealth-badge rule as the recommendation card, drawn into the profile card's
            // view.
            if(!TextUtils.isEmpty(content.getCoin6rank())){
                UserLevelWrapBean userLevelWrapBean = new UserLevelWrapBean(content.getUid(),
                        content.getCoin6rank(), content.getCoin6pic(), content.getNewCoin6rank(), content.getNewCoin6pic(),
                        false);
                UserLevelDisplay.Companion.displayWealthRankAutoSize(holder.ivWealthLevel, userLevelWrapBean);
            }

        }
    }

    @Override
    public Spannable getContentSummary(ShareHomePageMessage data) {
        // Example: alias "Amy" gives "分享了Amy主页，来瞧瞧"; a null alias is concatenated as the text
        // "null".
        return new SpannableString("分享了" + data.getAlias() + "主页，来瞧瞧");
    }

    @Override
    public void onItemClick(View view, int position, ShareHomePageMessage content, UIMessage message) {
        // A tap only posts the event with the profile's uid; no screen is opened from here.
        V6RxBus.INSTANCE.postEvent(new ShareHomePageToImEvent(content.getUid()));
    }


    /**
     * Views of both cards; bindView fills only the fields of the card it shows.
     */
    public static class ViewHolder {
        public View userView;
        public View leftTraingle;
        public View rightTraingle;
        public V6ImageView ivUserHead;
        public TextView tvUserName;
        public TextView tvRoomNum;
        public ImageView ivAnchorLevel;
        public V6ImageView ivWealthLevel;
        public View anchorView;
        public TextView tvRecommendTitle;
        public V6ImageView ivAnchorHead;
        public TextView tvAnchorName;
        public TextView tvAnchorRoomNum;
        public ImageView ivRecoomendAnchorLevel;
        public V6ImageView ivAnchorWealthLevel;
    }
}
