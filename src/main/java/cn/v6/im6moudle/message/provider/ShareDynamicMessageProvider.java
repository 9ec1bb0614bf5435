/*
 * Draws the chat bubble for a shared dynamic post in the Rong IM message list. newView inflates
 * the layout once and keeps its subviews in a ViewHolder stored as the view's tag; bindView reads
 * that tag to fill in the title, the image grid or video cover, and the tag line for each message.
 * Both a tap on the bubble and a tap on any grid image open the post's detail screen through one
 * provider field, looked up through ARouter. The list summary is the same fixed text for every
 * message.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.v6.api.dynamic.EnterDynamicDetailActivityProvider;
import cn.v6.im6moudle.message.ShareDynamicMessage;
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.im6moudle.view.NineGridLayout;
import cn.v6.im6moudle.view.NineGridLayoutAdapter;
import cn.v6.im6moudle.view.RichTextView;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

@ProviderTag(messageContent = ShareDynamicMessage.class)
public class ShareDynamicMessageProvider extends IContainerItemProvider.MessageProvider<ShareDynamicMessage> {

    /**
     * Looked up lazily on the first tap on a bubble or a grid image.
     */
    private EnterDynamicDetailActivityProvider mEnterDynamicDetailActivityProvider;

    /**
     * True when the logged-in UID differs from the sender's, so incoming messages get the left
     * arrow. A null sender ID compares unequal and is also drawn on the left.
     */
    private boolean isLeft(UIMessage message) {
        return !UserInfoUtils.getLoginUID().equals(message.getSenderUserId());
    }

    /**
     * Builds the title with a leading image slot: the text gets a three-character prefix, the
     * transfer icon is drawn over its first character, and the alias, when given, is recoloured.
     */
    private void setImageSpannable(RichTextView titleTextView, String content, String alias) {
        //前面加空格用来留转发图片的空白
        content = "\u00a0  " + content;
        SpannableString styledText = new SpannableString(content);
        Drawable img = titleTextView.getContext().getResources().getDrawable(R.drawable.share_dynamic_transfer_icon);
        // ImageSpan draws the drawable within its bounds, so they must be set to the intrinsic
        // size or the icon takes no space.
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        ImageSpan span = new QMUIAlignMiddleImageSpan(img, -100);
        // The span covers only index 0, the non-breaking space, so the two plain spaces after it
        // keep the icon apart from the text.
        styledText.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(alias)) {
            int nameStartIndex = content.indexOf(alias);
            styledText.setSpan(new ForegroundColorSpan(titleTextView.getContext().getResources().getColor(R.color.color_6)),
                    nameStartIndex, nameStartIndex + alias.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        titleTextView.setRichText(styledText);
    }

    /**
     * Sizes the bubble to a content width plus 24 dp of padding; at density 2 a width of 300 px
     * becomes 300 + 48 = 348 px. The view passed in is a child of the inflated layout, so it has
     * layout params.
     */
    private void setRootViewWidth(int w,View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w + DensityUtil.dip2px(24);
        view.setLayoutParams(params);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the root's layout_* attributes are ignored and the list container
        // supplies its layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_share_dynamic_message, null);
        ViewHolder holder = new ViewHolder();
        holder.vLeftTraingleView = v.findViewById(R.id.iv_left_traingle);
        holder.vRightTraingleView = v.findViewById(R.id.iv_right_traingle);
        holder.dynamicView = v.findViewById(R.id.cl_dynamic_view);
        holder.tvTitleView = v.findViewById(R.id.tv_transfer_title_text);
        holder.tvExpendContentView = v.findViewById(R.id.tv_expned_content);
        holder.imageGridLayout = v.findViewById(R.id.share_dynamic_image);
        holder.ivVideoCoverView = v.findViewById(R.id.iv_im_dynamic_video_type_cover);
        holder.ivVideoCoverMaskView = v.findViewById(R.id.iv_dynamic_video_mask);
        holder.tvPostTagView = v.findViewById(R.id.tv_post_tag);
        holder.vTopMarginView = v.findViewById(R.id.v_top_margin);
        holder.vBottomNoTextView = v.findViewById(R.id.v_no_text_bottom_image);
        holder.vBottomVideoNoTextView = v.findViewById(R.id.v_no_text_bottom_video);
        // The holder rides on the view so that bindView on a recycled view skips the findViewById
        // lookups.
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View v, int position, ShareDynamicMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (isLeft(message)) {
            holder.vLeftTraingleView.setVisibility(View.VISIBLE);
            holder.vRightTraingleView.setVisibility(View.GONE);
        } else {
            holder.vLeftTraingleView.setVisibility(View.GONE);
            holder.vRightTraingleView.setVisibility(View.VISIBLE);
        }

        // The transfer icon and alias colouring are used only when the message tag is 1 and the
        // first filtered part has text; in every other case the first part is shown as is.
        String[] strings = StringUtils.filterMessageByTag(content.getMsg());
        if (strings.length > 0 && !TextUtils.isEmpty(strings[0]) && content.getTag() == 1) {
            // Example: alias "Amy" and text "hi" give "Amy：hi" with a full-width colon; without an
            // alias only the text is used.
            String finalContent = !TextUtils.isEmpty(content.getAlias()) ? String.format("%s：%s",content.getAlias(),strings[0]) : strings[0];
            setImageSpannable(holder.tvTitleView, finalContent, content.getAlias());
        } else {
            holder.tvTitleView.setRichText(strings[0]);
        }

        // show the expand hint only when the title is ellipsized
        holder.tvTitleView.postDelayed(() -> {
            // The 33 ms delay lets the title lay out the new text before its Layout is read. Any
            // exception is printed and leaves the hint's visibility as it was.
            try {
                Layout layout = holder.tvTitleView.getLayout();
                // Only the last line's ellipsis count is checked; a null layout, which the view
                // has before its first layout pass, counts as zero, so the hint is hidden.
                int ellipsisCount = layout == null ? 0 : layout.getEllipsisCount(holder.tvTitleView.getLineCount() - 1);
                if (ellipsisCount == 0) {
                    holder.tvExpendContentView.setVisibility(View.GONE);
                } else {
                    holder.tvExpendContentView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 33);
        //图片列表
        if (content.getPicList() != null && content.getPicList().size() > 0) {
            holder.imageGridLayout.setVisibility(View.VISIBLE);
            showNineGridLayout(content, holder.imageGridLayout);
            // The grid reports its own width, and the bubble is resized to that width plus
            // padding. A new callback replaces the old one on each bind of a recycled view.
            holder.imageGridLayout.setWidthCallback(w -> {
                setRootViewWidth(w,holder.dynamicView);
            });

        } else {
            holder.imageGridLayout.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so this branch runs when there are pictures, or when there is
        // no mini info, or when its vid is empty. The video branch runs only for a picture-free
        // post with a non-empty vid.
        if (content.getPicList() != null && content.getPicList().size() != 0 || (content.getMiniInfo() == null || TextUtils.isEmpty(content.getMiniInfo().getVid()))) {
            holder.ivVideoCoverView.setVisibility(View.GONE);
            holder.ivVideoCoverMaskView.setVisibility(View.GONE);
            holder.tvPostTagView.setVisibility(View.GONE);
            holder.vTopMarginView.setVisibility(View.VISIBLE);
            holder.vBottomVideoNoTextView.setVisibility(View.GONE);
            holder.vBottomNoTextView.setVisibility(View.VISIBLE);
            // A button message shows the tag line and hides the top spacer; otherwise the reverse.
            // Every visibility is set explicitly on both paths so that a recycled view drops the
            // previous message's state.
            if (!TextUtils.isEmpty(content.getButtonMsg())) {
                holder.tvPostTagView.setVisibility(View.VISIBLE);
                holder.vTopMarginView.setVisibility(View.GONE);
                holder.tvPostTagView.setText(content.getButtonMsg());
            } else {
                holder.tvPostTagView.setVisibility(View.GONE);
                holder.vTopMarginView.setVisibility(View.VISIBLE);
            }

        } else {
            // A vid of "0" keeps the video spacing and width but shows no cover or play mask.
            if ("0".equals(content.getMiniInfo().getVid())) {
                holder.ivVideoCoverView.setVisibility(View.GONE);
                holder.ivVideoCoverMaskView.setVisibility(View.GONE);
            } else {
                holder.ivVideoCoverView.setVisibility(View.VISIBLE);
                holder.ivVideoCoverMaskView.setVisibility(View.VISIBLE);
                holder.ivVideoCoverView.setImageURI(content.getMiniInfo().getPicurl());
            }
            holder.tvPostTagView.setVisibility(View.GONE);
            holder.vTopMarginView.setVisibility(View.VISIBLE);
            holder.vBottomNoTextView.setVisibility(View.GONE);
            holder.vBottomVideoNoTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content.getButtonMsg())) {
                holder.tvPostTagView.setVisibility(View.VISIBLE);
                holder.vTopMarginView.setVisibility(View.GONE);
                holder.tvPostTagView.setText(content.getButtonMsg());
            } else {
                holder.tvPostTagView.setVisibility(View.GONE);
                holder.vTopMarginView.setVisibility(View.VISIBLE);
            }

            // The video layout has a fixed width: 177 dp plus the 24 dp padding, 201 dp in all.
            setRootViewWidth(DensityUtil.dip2px(177),holder.dynamicView);
        }

    }

    /**
     * Converts each PicBean into a V6ImageInfo for the grid. An empty width or height becomes 0;
     * non-numeric text makes Integer.parseInt throw.
     */
    private void showNineGridLayout(ShareDynamicMessage content, NineGridLayout imageGridLayout) {

        List<V6ImageInfo> imageInfoList = new ArrayList<>();
        if (content.getPicList() != null && content.getPicList().size() > 0) {
            for (ShareDynamicMessage.PicBean picBean : content.getPicList()) {
                V6ImageInfo imageInfo = new V6ImageInfo();
                imageInfo.h = TextUtils.isEmpty(picBean.getHeight()) ? 0 : Integer.parseInt(picBean.getHeight());
                imageInfo.w = TextUtils.isEmpty(picBean.getWidth()) ? 0 : Integer.parseInt(picBean.getWidth());
                imageInfo.uri = Uri.parse(picBean.getUrl());
                imageInfoList.add(imageInfo);
            }
        }

        // A new adapter is set on each bind. Its click ignores the image index and opens the whole
        // post, using the content captured for this bind.
        imageGridLayout.setAdapter(new NineGridLayoutAdapter(imageInfoList) {
            @Override
            public void onImageItemClick(Context context, NineGridLayout layout, int index, List<V6ImageInfo> imageInfo) {
                // The lookup is shared with onItemClick. If ARouter returns null, the tap does
                // nothing and the next tap tries again. The cast needs the grid to live in a
                // FragmentActivity.
                if (mEnterDynamicDetailActivityProvider == null) {
                    mEnterDynamicDetailActivityProvider = ARouter.getInstance().navigation(EnterDynamicDetailActivityProvider.class);
                }
                if (mEnterDynamicDetailActivityProvider != null) {
                    mEnterDynamicDetailActivityProvider.enterDetailActivity((FragmentActivity) imageGridLayout.getContext(), content.getId());
                }
            }

        });
    }

    @Override
    public Spannable getContentSummary(ShareDynamicMessage data) {
        // The summary ignores the message and always reads the same.
        return new SpannableString("收到一条动态分享消息");
    }

    @Override
    public void onItemClick(View view, int position, ShareDynamicMessage content, UIMessage message) {
        // Uses the same lazy lookup as the grid click, so whichever tap comes first fills the
        // field for both.
        if (mEnterDynamicDetailActivityProvider == null) {
            mEnterDynamicDetailActivityProvider = ARouter.getInstance().navigation(EnterDynamicDetailActivityProvider.class);
        }
        if (mEnterDynamicDetailActivityProvider != null) {
            mEnterDynamicDetailActivityProvider.enterDetailActivity((FragmentActivity) view.getContext(), content.getId());
        }


    }


    /**
     * Views cached by newView; bindView sets every one of them on each bind.
     */
    public static class ViewHolder {
        public View vLeftTraingleView;
        public View vRightTraingleView;
        public ConstraintLayout dynamicView;
        public RichTextView tvTitleView;
        public TextView tvExpendContentView;
        public NineGridLayout imageGridLayout;
        public V6ImageView ivVideoCoverView;
        public ImageView ivVideoCoverMaskView;
        public TextView tvPostTagView;
        public View vTopMarginView;
        public View vBottomNoTextView;
        public View vBottomVideoNoTextView;

    }
}
