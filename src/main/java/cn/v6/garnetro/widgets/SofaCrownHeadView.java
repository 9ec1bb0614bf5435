/*
 * Switches the bottom-bar sofa entry between an empty-seat image and the seated user's avatar,
 * seat number and alias, and shows a countdown label that depends on a separate status value.
 * updateOuterShowLevel recomputes every child's visibility from the bean and the status. clear
 * puts all of them back to the empty state. The constructor calls clear, so the view starts as an
 * empty sofa until the first update.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.v6.room.bean.SofaBean;

import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.ViewSofaHeadSwitchBinding;

/**
 * 底部栏上的沙发入口：沙发上有人时显示坐着的人的头像和座位号，抢座倒计时中显示“抢座中”，空着时显示默认沙发
 */
public class SofaCrownHeadView extends FrameLayout {

    /**
     * 与 SofaViewModel 的 sofaStatus 相同：1 抢座倒计时中
     */
    private static final int STATUS_COUNTING = 1;

    private final ViewSofaHeadSwitchBinding binding;

    public SofaCrownHeadView(Context context) {
        this(context, null);
    }

    public SofaCrownHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewSofaHeadSwitchBinding.inflate(LayoutInflater.from(context), this);
        clear();
    }

    /**
     * 沙发变了
     *
     * @param sofaBean 最新的沙发座位
     * @param status   沙发状态
     */
    public void updateOuterShowLevel(SofaBean sofaBean, int status) {
        // A seat counts as taken only when the bean exists and has a non-empty uid, so a bean with
        // an empty uid is drawn as the empty sofa.
        boolean seated = sofaBean != null && !TextUtils.isEmpty(sofaBean.getUid());
        binding.ivSofaDefault.setVisibility(seated ? View.GONE : View.VISIBLE);
        binding.ivSwitchTwo.setVisibility(seated ? View.VISIBLE : View.GONE);
        if (seated) {
            binding.ivSwitchTwo.setImageURI(sofaBean.getPicuser());
            binding.tv1Num.setText(sofaBean.getSite());
            binding.tv1Num.setVisibility(View.VISIBLE);
            binding.tvStickyPop.setText(sofaBean.getAlias());
        } else {
            binding.tv1Num.setVisibility(View.GONE);
        }
        // The alias line shows only when seated with a non-empty alias; the short-circuit on
        // seated keeps a null sofaBean from being dereferenced.
        binding.tvStickyPop.setVisibility(seated && !TextUtils.isEmpty(sofaBean.getAlias()) ? View.VISIBLE : View.GONE);
        // The countdown label follows status alone, so it can appear over either the empty or the
        // seated state; any status other than 1 hides it.
        binding.tvDownTime.setVisibility(status == STATUS_COUNTING ? View.VISIBLE : View.GONE);
    }

    /**
     * 回到空沙发
     */
    public void clear() {
        binding.ivSofaDefault.setVisibility(View.VISIBLE);
        binding.ivSwitchTwo.setVisibility(View.GONE);
        binding.tv1Num.setVisibility(View.GONE);
        binding.tvDownTime.setVisibility(View.GONE);
        binding.tvStickyPop.setVisibility(View.GONE);
    }
}
