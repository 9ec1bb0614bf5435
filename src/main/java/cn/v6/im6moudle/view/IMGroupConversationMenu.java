/*
 * Inflates a group-chat menu of four tappable items (announcement, sign-in, game, welfare) and
 * forwards each tap to one listener as an item id, with a payload only for the game item.
 * updateMenu takes a GroupInitBean and does one of two things: when a new-party message exists it
 * swaps the item row for a text banner, and otherwise it shows the items; for a non-null bean it
 * then refreshes the red dot, sign-in state and game entry. updateGame stores the game object that
 * a later game tap passes on. showMenu, hideMenu and showOrClose animate scale and alpha over 100
 * ms and flip the shared shown flag, which hideMenu's end callback reads before collapsing the
 * view.
 */
package cn.v6.im6moudle.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ImConversationGroupMenuBinding;

/**
 * Description :  IM群聊的菜单列表
 */
public class IMGroupConversationMenu extends FrameLayout {

    /**
     * Set in initView during construction; every UI update below goes through it.
     */
    public ImConversationGroupMenuBinding binding;

    /**
     * Null until setItemClickListener is called, and taps are dropped while it is null.
     */
    public OnMenuItemClickListener itemClickListener;
    public static final int ITEM_ID_ANNOUNCEMENT = 1;//公告
    public static final int ITEM_ID_SIGN_IN = 2;//签到
    public static final int ITEM_ID_GAME = 3;//游戏
    public static final int ITEM_ID_WELFARE = 4;//福利
    /**
     * Refreshed by updateGame, and passed to the listener as the payload of a game tap.
     */
    public GroupInitBean.Game game;//游戏
    /**
     * Starts true because the menu is visible after inflation. showMenu and hideMenu set it right
     * after starting their animations, so it holds the target state even while an animation is
     * still running.
     */
    public boolean shown = true;

    public IMGroupConversationMenu(Context context) {
        this(context, null);
    }

    public IMGroupConversationMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IMGroupConversationMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated without a parent, so the root's XML layout params are dropped and addView
        // supplies this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.im_conversation_group_menu, null);
        addView(view);
        binding = DataBindingUtil.bind(view);
        binding.announcementWrap.setOnClickListener(this::onAnnouncementClick);
        binding.signInWrap.setOnClickListener(this::onSignInClick);
        binding.gameWrap.setOnClickListener(this::onGameClick);
        binding.welfareWrap.setOnClickListener(this::onWelfareClick);
    }

    /**
     * All four item handlers follow the same order: report the click to Tracker, drop it if
     * FastDoubleClickUtil flags a rapid repeat, then notify the listener if one is set.
     */
    private void onAnnouncementClick(View view) {
        Tracker.onClick(view);
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(ITEM_ID_ANNOUNCEMENT,null);
        }
    }

    private void onSignInClick(View view) {
        Tracker.onClick(view);
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(ITEM_ID_SIGN_IN,null);
        }
    }

    private void onGameClick(View view) {
        Tracker.onClick(view);
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (itemClickListener != null) {
            // The game item is the only one that carries a payload: the game stored by the last
            // updateGame, which is null if no update has run.
            itemClickListener.onItemClick(ITEM_ID_GAME,game);
        }
    }

    private void onWelfareClick(View view) {
        Tracker.onClick(view);
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(ITEM_ID_WELFARE,null);
        }
    }

    /**
     * 设置新公告item上是否有小红点
     *
     * @param hasNew true: 有；false: 没有
     */
    public final void setAnnouncementRedDot(boolean hasNew) {
        binding.announcementRedDot.setVisibility(hasNew ? VISIBLE : GONE);
    }

    /**
     * 更新签到UI
     *
     * @param isSign false: 未签到；true: 已签到
     */
    public final void updateSignIn(boolean isSign) {
        if (isSign) {
            binding.signIn.setImageResource(R.drawable.im_group_sign_ined);
            binding.signInTitle.setText(R.string.im_group_sign_ined);
        } else {
            binding.signIn.setImageResource(R.drawable.im_group_sign_in);
            binding.signInTitle.setText(R.string.im_group_sign_in);
        }
    }

    public boolean isShow() {
        return this.shown;
    }

    /**
     * 点击关闭:如果有新公会消息,则不关闭菜单
     */
    public void close(GroupInitBean body) {
        // A non-empty new-party message keeps the menu open; this matches updateMenu, which shows
        // that message in place of the items. A null body closes the menu.
        if(body !=null && !TextUtils.isEmpty(body.getNewPartyMsg())){
            return;
        }

        hideMenu();
    }

    public void showOrClose() {
        // A pivot at the top edge makes the scaleY animations grow and shrink the menu from the
        // top.
        setPivotY(0);
        // Toggles on the flag, not on the current visibility, so a tap during a running animation
        // heads toward the opposite state.
        if (this.shown) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    //显示菜单
    public final void showMenu() {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleY, alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is restored when the animation starts, which undoes the GONE that a
                // finished hideMenu set.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setDuration(100).start();

        this.shown = true;
    }

    //关闭菜单
    public final void hideMenu() {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleY, alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is checked at the end, so if showMenu ran during the fade-out, the view
                // is not collapsed to GONE.
                if (!shown) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setDuration(100).start();

        this.shown = false;
    }

    public void setItemClickListener(OnMenuItemClickListener l) {
        this.itemClickListener = l;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int id, Object o);
    }

    public void updateMenu(GroupInitBean initBean) {
        // Example: if getNewPartyMsg returns non-empty text, the item container is hidden and that
        // text is shown. A null bean or an empty message shows the items and hides the banner.
        if(initBean!=null && !TextUtils.isEmpty(initBean.getNewPartyMsg())){
            binding.imGroupMenuContainer.setVisibility(GONE);
            binding.imGroupNewpartymsgContainer.setVisibility(VISIBLE);
            binding.imGroupNewpartymsgTv.setText(initBean.getNewPartyMsg());
        }else{
            binding.imGroupMenuContainer.setVisibility(VISIBLE);
            binding.imGroupNewpartymsgContainer.setVisibility(GONE);
        }
        // After the container swap, a null bean stops here, so the red dot, sign-in and game entry
        // keep their previous state.
        if (initBean == null) {
            return;
        }
        //置顶通知是否有小红点
        setAnnouncementRedDot("1".equals(initBean.getIsShowNewNotice()));
        //签到UI
        updateSignIn("1".equals(initBean.getIsSign()));
        //更新游戏UI
        updateGame(initBean);
    }

    /**
     * 更新游戏UI
     */
    public final void updateGame(GroupInitBean initBean) {
        // Stored before validation, so the game field always holds the latest value even when the
        // entry below is hidden for being incomplete.
        game = initBean.getDefalutGame();
        // Name, picture URL and link must all be non-empty. Otherwise the item is reset to its
        // default icon and title and hidden, so it cannot be tapped.
        if (game == null
                || TextUtils.isEmpty(game.getName())
                || TextUtils.isEmpty(game.getPicurl())
                || TextUtils.isEmpty(game.getUrl())
        ) {
            binding.game.setImageResource(R.drawable.im_group_game);
            binding.gameTitle.setText(R.string.im_group_game);
            binding.gameWrap.setVisibility(GONE);
            return;
        }
        binding.game.setImageURI(game.getPicurl());
        binding.gameTitle.setText(game.getName());
        binding.gameWrap.setVisibility(VISIBLE);
    }

}
