/*
 * Feeds a RecyclerView hall list that mixes up to three special rows with video-room cards: an
 * optional banner at the top, a PK recommendation row when at least two PK entries exist, and a
 * new-anchor promo slot when that switch is "1" and there are four or more rooms. getItemCount and
 * getItemViewType decide where these rows sit, and onBindViewHolder subtracts them back out to
 * index dataList. The setters for banners, PK entries and the switch only change state, so the
 * counts change at the next notify (setData or clearAll). As a LifecycleObserver it releases
 * bannerHolder's banner on ON_DESTROY, and onViewAttachedToWindow stretches the special rows
 * across all columns of a staggered grid.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.v6.R;
import cn.v6.im6moudle.view.avloadingindicatorview.AVLoadingIndicatorView;
import cn.v6.multivideo.bean.GuestBean;
import cn.v6.multivideo.bean.ListPkRecommendBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.OwnerBean;
import cn.v6.multivideo.utils.MultiNumUtils;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.listener.FilterClickListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;

public class MultiVideoList1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    /**
     * View-type ids returned by getItemViewType and read by onCreateViewHolder; any id other than
     * banner, PK or new-anchor inflates a video-item card.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_PK_RECOMMEND = 3;
    public static final int TYPE_NEW_ANCHOR = 4;

    /**
     * Room cards in display order; only setData appends to it and clearAll empties it, and the
     * special rows are not stored here.
     */
    public List<MultiVideoItem> dataList = new ArrayList<>();
    /**
     * Banner entries; the click handler reads this list at click time, so it reports the entry at
     * the clicked index in the list as it is then.
     */
    public List<EventBean> bannerList = new ArrayList<>();
    /**
     * PK recommendation entries; the PK row exists only when this holds two or more, and just the
     * first two are shown.
     */
    public List<ListPkRecommendBean> pkList = new ArrayList<>();
    /**
     * Fixed by the constructor; when true no banner row is counted, so all later positions move up
     * by one.
     */
    public boolean noBanner;
    public Activity activity;
    public ClickItemListener clickListener;
    /**
     * Checked for null by onDestroy and setBannerRun, which do nothing while it is unset.
     */
    public BannerHolder bannerHolder;

    /**
     * Only the exact string "1" enables the new-anchor slot; null or any other value turns it off.
     */
    public String newAnchorState = "0";//0表示开关关闭，1表示开关打开

    public MultiVideoList1Adapter(Activity activity, boolean noBanner) {
        this.activity = activity;
        this.noBanner = noBanner;
    }

    /**
     * 是否多人模版
     */
    public final boolean isMultiPeopleTemplate(String style) {
        if (TextUtils.equals(style, "12")
                || TextUtils.equals(style, "11")
                || TextUtils.equals(style, "10")) {
            return true;
        }
        return false;
    }

    /**
     * Resets every source of rows, including the new-anchor switch, so that getItemCount drops to
     * the banner row alone (or zero with noBanner) before the single notify.
     */
    public void clearAll() {
        bannerList.clear();
        pkList.clear();
        dataList.clear();
        newAnchorState = "0";
        notifyDataSetChanged();
    }

    public List<MultiVideoItem> getDataList() {
        return dataList;
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public HallCenterBannerLayout bannerView;

        /**
         * Looks up its views once per holder, so binding does no view searches.
         */
        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(cn.v6.garnetro.R.id.hall_banner);
        }
    }

    public static class NewAnchorHolder extends RecyclerView.ViewHolder {
        public V6ImageView newAnchorPic;

        public NewAnchorHolder(@NonNull View itemView) {
            super(itemView);
            newAnchorPic = itemView.findViewById(cn.v6.garnetro.R.id.iv_new_anchor);
        }
    }

    public static class PkRecommendHolder extends RecyclerView.ViewHolder {
        public V6ImageView leftPic;
        public V6ImageView rightPic;
        public TextView leftNum;
        public TextView rightNum;
        public TextView leftName;
        public TextView rightName;

        public PkRecommendHolder(@NonNull View itemView) {
            super(itemView);
            leftPic = itemView.findViewById(cn.v6.garnetro.R.id.iv_left_pic);
            rightPic = itemView.findViewById(cn.v6.garnetro.R.id.iv_right_pic);
            leftNum = itemView.findViewById(cn.v6.garnetro.R.id.tv_num_left);
            rightNum = itemView.findViewById(cn.v6.garnetro.R.id.tv_num_right);
            leftName = itemView.findViewById(cn.v6.garnetro.R.id.tv_name_left);
            rightName = itemView.findViewById(cn.v6.garnetro.R.id.tv_name_right);
        }
    }

    public static class VideoItemHolder extends RecyclerView.ViewHolder {

        public V6ImageView guestPic;
        public TextView guestAlias;
        public TextView guestInfo;
        public TextView stateText;
        public ImageView typeIcon;
        public ImageView pkTypeIcon;
        public LinearLayout guessInfoLayout;
        public RelativeLayout typeLayout;
        public TextView fireText;
        public RelativeLayout guess1Layout;
        public V6ImageView guess1Pic;
        public ImageView guess1Sex;
        public RelativeLayout guess2Layout;
        public V6ImageView guess2Pic;
        public ImageView guess2Sex;
        public AVLoadingIndicatorView loadingView;
        public V6ImageView matchmakerGrade;
        public TextView matchmakerInfo;

        public VideoItemHolder(@NonNull View itemView) {
            super(itemView);
            guestPic = itemView.findViewById(cn.v6.garnetro.R.id.guest_pic);
            guestAlias = itemView.findViewById(cn.v6.garnetro.R.id.guest_alias);
            guestInfo = itemView.findViewById(cn.v6.garnetro.R.id.guest_info);
            typeIcon = itemView.findViewById(cn.v6.garnetro.R.id.iv_multi_video_type);
            fireText = itemView.findViewById(cn.v6.garnetro.R.id.tv_multi_video_fire);
            stateText = itemView.findViewById(cn.v6.garnetro.R.id.tv_multi_state);
            guessInfoLayout = itemView.findViewById(cn.v6.garnetro.R.id.ll_guess_info);
            typeLayout = itemView.findViewById(cn.v6.garnetro.R.id.rl_multi_video_type);
            guess1Layout = itemView.findViewById(cn.v6.garnetro.R.id.rl_multi_guess1);
            guess1Pic = itemView.findViewById(cn.v6.garnetro.R.id.iv_multi_guess1);
            guess1Sex = itemView.findViewById(cn.v6.garnetro.R.id.iv_multi_guess1_sex);
            guess2Layout = itemView.findViewById(cn.v6.garnetro.R.id.rl_multi_guess2);
            guess2Pic = itemView.findViewById(cn.v6.garnetro.R.id.iv_multi_guess2);
            guess2Sex = itemView.findViewById(cn.v6.garnetro.R.id.iv_multi_guess2_sex);
            loadingView = itemView.findViewById(cn.v6.garnetro.R.id.av_loading_view);
            matchmakerGrade = itemView.findViewById(cn.v6.garnetro.R.id.matchmaker_grade);
            matchmakerInfo = itemView.findViewById(cn.v6.garnetro.R.id.matchmaker_info);
            pkTypeIcon = itemView.findViewById(cn.v6.garnetro.R.id.iv_multi_video_type_pk);
        }
    }

    /**
     * Maps a position to a row type from noBanner, pkList size and newAnchorState. The banner, if
     * any, is position 0 and the PK row comes right after it. The new-anchor slot always follows
     * the fourth room: with banner and PK it is position 6 (rows 2 to 5 are rooms 0 to 3); with
     * banner only or PK only it is 5; with neither it is 4. All other positions are rooms.
     */
    @Override
    public int getItemViewType(int position) {
        // 0是banner
        if (position == 0) {
            // With noBanner false, position 0 is the banner even when bannerList is empty; the
            // banner holder then binds nothing.
            if (!noBanner) {
                return TYPE_BANNER;
            } else {
                // With no banner, the PK row takes position 0, but only when there are at least
                // two PK entries; otherwise position 0 is the first room.
                if (pkList.size() > 1) {
                    return TYPE_PK_RECOMMEND;
                } else {
                    return TYPE_ITEM;
                }
            }
        } else if (position == 1) {
            if (!noBanner && pkList.size() > 1) {
                return TYPE_PK_RECOMMEND;
            } else {
                return TYPE_ITEM;
            }
        } else if (("1".equals(newAnchorState) && position > 3 && position < 7)) {//开关打开，需要新人特色坑位
            if (position == 4 && noBanner && pkList.size() < 2) {
                return TYPE_NEW_ANCHOR;
            } else if (position == 5 && !noBanner && pkList.size() < 2) {
                return TYPE_NEW_ANCHOR;
            } else if (position == 5 && noBanner && pkList.size() > 1) {
                return TYPE_NEW_ANCHOR;
            } else if (position == 6 && !noBanner && pkList.size() > 1) {
                return TYPE_NEW_ANCHOR;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * Total rows = rooms + banner (unless noBanner) + 1 PK row if pkList has two or more + 1
     * new-anchor slot if the switch is "1" and there are more than three rooms. Example: 4 rooms,
     * banner, 2 PK entries, switch "1" gives 4 + 1 + 1 + 1 = 7, with the slot at position 6.
     */
    @Override
    public int getItemCount() {
        int pkRecommendCount = 0;
        if (pkList != null && pkList.size() > 1) {
            pkRecommendCount = 1;
        }
        int newAnchorCount = 0;
        // The slot needs at least four rooms because it always sits after the fourth one. With
        // three rooms it is neither counted nor placed.
        if ("1".equals(newAnchorState) && dataList.size() > 3) {
            newAnchorCount = 1;
        }
        if (noBanner) {
            return dataList.size() + pkRecommendCount + newAnchorCount;
        } else {
            return dataList.size() + 1 + pkRecommendCount + newAnchorCount;
        }
    }

    /**
     * Appends to the current rooms rather than replacing them. A null or empty list adds nothing
     * but still notifies, which also applies any banner, PK or switch changes made earlier through
     * the setters.
     */
    public void setData(List<MultiVideoItem> data) {
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the banner entries without notifying; the list passed in must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void setBannerList(List<EventBean> eventBeans) {
        bannerList.clear();
        bannerList.addAll(eventBeans);
    }

    /**
     * Replaces the PK entries without notifying, so the PK row appears or disappears at the next
     * notify. A null list makes addAll throw.
     */
    public void setPkList(List<ListPkRecommendBean> pkList) {
        this.pkList.clear();
        this.pkList.addAll(pkList);
    }

    /**
     * Stores the switch without notifying; getItemCount and getItemViewType read it on the next
     * layout pass.
     */
    public void setNewAnchor(String switchState) {
        newAnchorState = switchState;
    }

    /**
     * Puts a 17dp square badge at the right end of textView, 4dp from the text, chosen by grade:
     * "3" gold, "2" silver, "1" a man or woman badge depending on whether sex is "1". Any other
     * grade, including null, clears all compound drawables, so a recycled view never keeps an
     * earlier badge.
     */
    public final void setGradeBadge(TextView textView, String gradeId, String sex) {
        Drawable rightDrawable = null;
        if ("3".equals(gradeId)) {
            rightDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_gold_love_women_badge);
        } else if ("2".equals(gradeId)) {
            rightDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_silver_love_women_badge);
        } else if ("1".equals(gradeId)) {
            if ("1".equals(sex)) {
                rightDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_normal_love_man_badge);
            } else {
                rightDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_normal_love_women_badge);
            }
        }
        if (rightDrawable != null) {
            // setCompoundDrawables draws with the bounds set on the drawable, so the bounds must
            // be set first or the badge would have no size.
            rightDrawable.setBounds(0, 0, DensityUtil.dip2px(17), DensityUtil.dip2px(17));
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
            textView.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder class, not on the view type, so each branch only needs the
        // state that holder displays.
        if (viewHolder == null) return;

        if (viewHolder instanceof BannerHolder) {
            BannerHolder holder = (BannerHolder) viewHolder;
            // An empty bannerList leaves the banner view unbound and without a click listener.
            if (!noBanner && bannerList.size() > 0) {
                holder.bannerView.initBannerView(bannerList);
                holder.bannerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EventBean eventBean = bannerList.get(position);
                        if (eventBean != null) {
                            BannerUtil.onbannerClick(activity, eventBean);
                        }
                    }
                });
            }
        } else if (viewHolder instanceof PkRecommendHolder) {
            // Guards again with size >= 2 because pkList can change through setPkList before the
            // next notify; a shorter list leaves the row as it was last bound.
            if (pkList != null && pkList.size() >= 2) {
                PkRecommendHolder holder = (PkRecommendHolder) viewHolder;
                ListPkRecommendBean leftBean = pkList.get(0);
                ListPkRecommendBean rightBean = pkList.get(1);
                holder.leftPic.setImageURI(leftBean.getPicuser());
                holder.leftName.setText(leftBean.getAlias());
                // The left count puts the label before the number and the right count puts it
                // after the number.
                holder.leftNum.setText("热度" + leftBean.getHotnum());
                setGradeBadge(holder.leftName, leftBean.getGradeId(), leftBean.getSex());

                holder.rightPic.setImageURI(rightBean.getPicuser());
                holder.rightName.setText(rightBean.getAlias());
                holder.rightNum.setText(rightBean.getHotnum() + "热度");
                setGradeBadge(holder.rightName, rightBean.getGradeId(), rightBean.getSex());

                // The click listeners capture the two beans bound here and forward their rid and
                // uid. A null clickListener makes a tap do nothing.
                holder.leftPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClickPkRecommend(leftBean.getRid(), leftBean.getUid());
                        }
                    }
                });

                holder.rightPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClickPkRecommend(rightBean.getRid(), rightBean.getUid());
                        }
                    }
                });
            }
        } else if (viewHolder instanceof NewAnchorHolder) {
            NewAnchorHolder holder = (NewAnchorHolder) viewHolder;
            // The image is a fixed static asset path resolved by UrlUtils, and a tap on the whole
            // row opens the new-anchor page through onNewAnchorClick.
            holder.newAnchorPic.setImageURI(UrlUtils.getStaticDrawablePath("multi_advert_new_anchor.png"));
            viewHolder.itemView.setOnClickListener(v -> onNewAnchorClick());
        } else if (viewHolder instanceof VideoItemHolder) {
            VideoItemHolder holder = (VideoItemHolder) viewHolder;
            // Turns the list position back into a dataList index by removing each special row
            // before it. Example with banner, PK and switch on: position 7 becomes 7 - 1 - 1 = 5,
            // and because 5 > 4 (past the slot) it becomes 4. Position 5 becomes 3, the last room
            // before the slot.
            int adjustPos = position;
            if (!noBanner) {
                adjustPos = position - 1;
            }
            if (pkList != null && pkList.size() > 1) {
                adjustPos = adjustPos - 1;
            }
            // The slot sits after index 3 of dataList, so only indexes above 4 here (positions
            // after the slot) are moved down by one.
            if ("1".equals(newAnchorState) && adjustPos > 4) {
                adjustPos = adjustPos - 1;
            }
            // Skips binding when the index falls outside dataList, for example when the counts and
            // the data disagree between notifies; the holder keeps its earlier content.
            if (adjustPos >= dataList.size() || adjustPos < 0) {
                return;
            }

            MultiVideoItem item = dataList.get(adjustPos);

            // Sets a default type icon, which the template branches below may replace.
            holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_blinddata);

            if (!TextUtils.isEmpty(item.getHeat())) {
                holder.fireText.setText(item.getHeat());
            } else {
                holder.fireText.setText("0");
            }

            String blindLabel = item.getBlindLabel();//模板0时使用的状态
            String template = item.getTemplate();
            //如果热度是万
            holder.fireText.setText(MultiNumUtils.relativeNumberFormat(item.getHeat()));
            List<MultiVideoItem.MultiVideoGuessInfo> others = item.getOthers();
            if (others != null) {
                //猜测的用户描述
                if (others.size() > 0) {
                    holder.guess1Pic.setImageURI(others.get(0).getPicuser());
                    holder.guess1Layout.setVisibility(View.VISIBLE);
                    if (SafeNumberSwitchUtils.switchIntValue(others.get(0).getSex()) == GuestBean.SEX_MALE) {
                        holder.guess1Sex.setImageResource(cn.v6.garnetro.R.drawable.multi_video_list_man);
                    } else if (SafeNumberSwitchUtils.switchIntValue(others.get(0).getSex()) == GuestBean.SEX_FEMALE) {
                        holder.guess1Sex.setImageResource(cn.v6.garnetro.R.drawable.multi_video_list_women);
                    }
                }
                if (others.size() > 1) {
                    holder.guess2Pic.setImageURI(others.get(1).getPicuser());
                    holder.guess2Layout.setVisibility(View.VISIBLE);
                    if (SafeNumberSwitchUtils.switchIntValue(others.get(1).getSex()) == GuestBean.SEX_MALE) {
                        holder.guess2Sex.setImageResource(cn.v6.garnetro.R.drawable.multi_video_list_man);
                    } else if (SafeNumberSwitchUtils.switchIntValue(others.get(1).getSex()) == GuestBean.SEX_FEMALE) {
                        holder.guess2Sex.setImageResource(cn.v6.garnetro.R.drawable.multi_video_list_women);
                    }
                } else {
                    holder.guess2Layout.setVisibility(View.GONE);
                }
                if (others.size() <= 0) {
                    holder.guess1Layout.setVisibility(View.GONE);
                    holder.guess2Layout.setVisibility(View.GONE);
                }
            } else {
                holder.guess1Layout.setVisibility(View.GONE);
                holder.guess2Layout.setVisibility(View.GONE);
            }
            // Hidden first so that only the branches that check the PK flag show it; a recycled
            // holder could otherwise keep the icon from an earlier room.
            holder.pkTypeIcon.setVisibility(View.GONE);
            // Template "0" takes its label from blindLabel: "1" waiting, "2" blind date, and "0"
            // or anything else hides the type tag. In "1" and "2", a PK flag of "1" shows the PK
            // icon instead of the loading animation. Every template "0" card hides the fire count
            // and shows the guess avatars.
            if ("0".equals(template)) {
                if ("0".equals(blindLabel)) {
                    holder.loadingView.hide();
                    holder.loadingView.setVisibility(View.GONE);
                    holder.stateText.setText("");
                    holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_waiting);
                    holder.typeLayout.setVisibility(View.GONE);
                } else if ("1".equals(blindLabel)) {
                    holder.stateText.setText("等待中");
                    if ("1".equals(item.getPk())) {
                        holder.pkTypeIcon.setVisibility(View.VISIBLE);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.loadingView.hide();
                    } else {
                        holder.pkTypeIcon.setVisibility(View.GONE);
                        holder.loadingView.setVisibility(View.VISIBLE);
                        holder.loadingView.show();
                    }
                    holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_waiting);
                    holder.typeLayout.setVisibility(View.VISIBLE);
                } else if ("2".equals(blindLabel)) {
                    if ("1".equals(item.getPk())) {
                        holder.pkTypeIcon.setVisibility(View.VISIBLE);
                        holder.loadingView.setVisibility(View.GONE);
                        holder.loadingView.hide();
                    } else {
                        holder.pkTypeIcon.setVisibility(View.GONE);
                        holder.loadingView.setVisibility(View.VISIBLE);
                        holder.loadingView.show();
                    }
                    holder.stateText.setText("相亲");
                    holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_blinddata);
                    holder.typeLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.loadingView.hide();
                    holder.loadingView.setVisibility(View.GONE);
                    holder.stateText.setText("");
                    holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_waiting);
                    holder.typeLayout.setVisibility(View.GONE);
                }
                holder.fireText.setVisibility(View.GONE);
                holder.guessInfoLayout.setVisibility(View.VISIBLE);
            } else if ("1".equals(template) || "3".equals(template)) {
                holder.loadingView.setVisibility(View.GONE);
                holder.loadingView.hide();
                if ("1".equals(item.getPk())) {
                    holder.pkTypeIcon.setVisibility(View.VISIBLE);
                    holder.stateText.setText("交友");
                } else {
                    if ("3".equals(template)) {//7人交友模版
                        holder.pkTypeIcon.setVisibility(View.GONE);
                        holder.stateText.setText("7人交友");
                    } else {
                        holder.pkTypeIcon.setVisibility(View.GONE);
                        holder.stateText.setText("4人交友");
                    }
                }
                holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_makefriend);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.fireText.setVisibility(View.GONE);
                holder.guessInfoLayout.setVisibility(View.VISIBLE);
            } else if ("2".equals(template)) {
                //娱乐
                holder.stateText.setText("娱乐");
                holder.loadingView.show();
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_makefriend);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.fireText.setVisibility(View.VISIBLE);
                holder.guessInfoLayout.setVisibility(View.GONE);
            } else if ("10".equals(template)) {
                holder.loadingView.hide();
                holder.loadingView.setVisibility(View.GONE);
                holder.stateText.setText("多人交友");
                holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_blinddata);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.fireText.setVisibility(View.GONE);
                holder.guessInfoLayout.setVisibility(View.VISIBLE);
            } else if ("11".equals(template)) {
                holder.loadingView.hide();
                holder.loadingView.setVisibility(View.GONE);
                holder.stateText.setText("多人交友");
                holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_blinddata);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.fireText.setVisibility(View.GONE);
                holder.guessInfoLayout.setVisibility(View.VISIBLE);
            } else if ("12".equals(template)) {
                holder.loadingView.hide();
                holder.loadingView.setVisibility(View.GONE);
                holder.stateText.setText("个人交友");
                holder.typeIcon.setImageResource(cn.v6.garnetro.R.drawable.multi_label_bg_blinddata);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.fireText.setVisibility(View.GONE);
                holder.guessInfoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.loadingView.hide();
                holder.loadingView.setVisibility(View.GONE);
                holder.typeLayout.setVisibility(View.GONE);
                holder.fireText.setVisibility(View.GONE);
                holder.guessInfoLayout.setVisibility(View.GONE);
            }
            //展示嘉宾信息
            GuestBean guest = item.getGuest();
            if (guest != null) {
                // Placeholder and retry images are always the common hall background; the failure
                // image switches to the radio-person picture for the multi-person templates 10 to
                // 12.
                GenericDraweeHierarchy mHierarchy = holder.guestPic.getHierarchy();
                mHierarchy.setPlaceholderImage(cn.v6.garnetro.R.drawable.phone_hall_def_common_bg);
                if (isMultiPeopleTemplate(template)) {
                    mHierarchy.setFailureImage(cn.v6.garnetro.R.drawable.bg_label_radio_persion);
                } else {
                    mHierarchy.setFailureImage(cn.v6.garnetro.R.drawable.phone_hall_def_common_bg);
                }
                mHierarchy.setRetryImage(cn.v6.garnetro.R.drawable.phone_hall_def_common_bg);
                holder.guestPic.setHierarchy(mHierarchy);
                holder.guestPic.setImageURI(guest.getPicuser());
                if (!TextUtils.isEmpty(guest.getAlias())) {
                    holder.guestAlias.setText(guest.getAlias());
                } else {
                    holder.guestAlias.setText("");
                }
                // Builds "age岁  |  location" and adds the separator only when both parts exist.
                // Example: age 25 and location "X" give "25岁  |  X", age 0 with "X" gives "X", and
                // neither gives an empty string.
                StringBuilder info = new StringBuilder();
                boolean hasInfo = false;
                if (guest.getAge() > 0) {
                    info.append(guest.getAge()).append("岁");
                }
                if (guest.getAge() > 0 && !TextUtils.isEmpty(guest.getLocation())) {
                    info.append("  |  ");
                }
                if (!TextUtils.isEmpty(guest.getLocation())) {
                    info.append(guest.getLocation());
                }
                Drawable drawable = null;
                // The sex icon goes on the left at its intrinsic size. guestInfo stays visible if
                // it has either text or an icon, so an icon alone still shows the line.
                if (guest.getSex() == GuestBean.SEX_MALE) {
                    drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.garnetro.R.drawable.multi_sex_male);
                } else if (guest.getSex() == GuestBean.SEX_FEMALE) {
                    drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.garnetro.R.drawable.multi_sex_female);
                }

                if (!TextUtils.isEmpty(info.toString())) {
                    holder.guestInfo.setText(info.toString());
                    hasInfo = true;
                } else {
                    holder.guestInfo.setText("");
                }
                if (drawable != null) {
                    holder.guestInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    holder.guestInfo.setCompoundDrawablePadding(DensityUtil.dip2px(3));
                    hasInfo = true;
                } else {
                    holder.guestInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                holder.guestInfo.setVisibility(hasInfo ? View.VISIBLE : View.GONE);

                String matchmakerGrade = item.getGrade();
                holder.matchmakerGrade.setImageURI(matchmakerGrade);
                // An exposure record is sent on every bind of a room whose module passes
                // checkHomePage, so scrolling a card back into view sends it again.
                if (StatiscProxy.checkHomePage(item.getModule())) {
                    StatiscProxy.collectAnchorUid("", item.getUid(), item.getRecid(), item.getModule(), StatisticValue.getInstance().getCurrentPage(), item.getRecSrc(), item.getLiveid());
                }
            } else {
                // Clears every guest view bound from a room that has no guest, so a recycled card
                // shows no stale picture, name, info or grade.
                holder.guestPic.setImageURI((String) null);
                holder.guestAlias.setText("");
                holder.guestInfo.setText("");
                holder.guestInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.guestInfo.setVisibility(View.GONE);
                holder.matchmakerGrade.setImageURI((String) null);
            }

            OwnerBean owner = item.getOwner();
            // An owner title that is missing or empty falls back to the default string resource.
            if (owner != null && !TextUtils.isEmpty(owner.getTitle())) {
                holder.matchmakerInfo.setText(owner.getTitle());
            } else {
                holder.matchmakerInfo.setText(activity.getResources().getString(cn.v6.garnetro.R.string.multi_video_list_title_default));
            }

            // The listener captures the item bound here, and the tap goes through
            // FilterClickListener before it reaches clickListener.onClickItem.
            holder.itemView.setOnClickListener(new FilterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClickItem(item);
                    }
                }
            }));

        }
    }

    /**
     * Static and free of state: it only navigates to the ARouter path "/garnetro/new_anchor".
     */
    public static void onNewAnchorClick() {
        ARouter.getInstance().build("/garnetro/new_anchor").navigation();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs each view type inflated, at error level.
        LogUtils.e("lqsir", "onCreateViewHolder --------------- " + viewType);
        // The banner, PK and new-anchor types get their own layouts. Every other view type is
        // inflated as a video item.
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(cn.v6.garnetro.R.layout.multi_top_banner, parent, false);
            return new BannerHolder(view);
        } else if (viewType == TYPE_PK_RECOMMEND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(cn.v6.garnetro.R.layout.multi_item_list_pk_recommend, parent, false);
            return new PkRecommendHolder(view);
        } else if (viewType == TYPE_NEW_ANCHOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(cn.v6.garnetro.R.layout.multi_item_list_new_anchor, parent, false);
            return new NewAnchorHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(cn.v6.garnetro.R.layout.multi_item_video_list, parent, false);
            return new VideoItemHolder(view);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (bannerHolder != null) {
            bannerHolder.bannerView.onDestroy();
            bannerHolder.bannerView = null;
            bannerHolder = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Uses the layout position so that the current type rules decide whether the row is
        // full-span.
        int position = holder.getLayoutPosition();
        //banner、PK推荐和新人坑位占满整行
        if ((!noBanner && getItemViewType(position) == TYPE_BANNER) ||
                getItemViewType(position) == TYPE_PK_RECOMMEND ||
                getItemViewType(position) == TYPE_NEW_ANCHOR) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Full span only applies under StaggeredGridLayoutManager; with any other layout
            // manager the params are left unchanged.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    /**
     * Resumes (true) or pauses (false) the banner in bannerHolder; it does nothing while
     * bannerHolder is null.
     */
    public void setBannerRun(boolean isRun) {
        if (bannerHolder != null) {
            if (isRun) {

                bannerHolder.bannerView.onResume();
            } else {

                bannerHolder.bannerView.onPause();
            }
        }
    }

    /**
     * Callbacks from taps on room cards and on either side of the PK row; all call sites skip them
     * when no listener is set.
     */
    public interface ClickItemListener {
        void onClickItem(MultiVideoItem item);

        void onClickPkRecommend(String rid, String uid);
    }

    /**
     * Can be set or replaced at any time, because the click handlers read clickListener when the
     * tap happens and not when the row is bound.
     */
    public void setClickListener(ClickItemListener listener) {
        clickListener = listener;
    }

}
