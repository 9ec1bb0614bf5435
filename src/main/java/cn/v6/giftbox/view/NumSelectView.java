/*
 * Count picker: holds the offered counts, shows the chosen one and mirrors it to an optional
 * NumSelectStarView. A tap opens a popup menu built from the current list. notifyDataChanged
 * replaces the list and resets the choice to its first entry.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.SendNum;

/**
 * 礼物盒的送礼数量: 显示选中的数量, 点击从礼物配置的数量中选; 没有配置时用 1 个
 */
public class NumSelectView extends AppCompatTextView {

    /**
     * Never empty after construction, because a null or empty input is replaced by a single "1".
     */
    private final List<SendNum> nums = new ArrayList<>();
    private SendNum checked;
    private NumSelectStarView starListener;

    public NumSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> showNums());
        // Runs before any star view is attached, so the first "1" reaches the star only through
        // setStarListener.
        notifyDataChanged(null);
    }

    public void setStarListener(NumSelectStarView starListener) {
        this.starListener = starListener;
        // Pushes the current choice at once, so the star matches without waiting for the next
        // pick.
        starListener.onNumChecked(checked);
    }

    /**
     * 换成选中礼物的数量列表, 选中其中第一个
     */
    public void notifyDataChanged(List<SendNum> sendNums) {
        nums.clear();
        if (sendNums == null || sendNums.isEmpty()) {
            nums.add(new SendNum("1"));
        } else {
            nums.addAll(sendNums);
        }
        check(nums.get(0));
    }

    public String getSendCheckedNum() {
        return checked == null ? "" : checked.num;
    }

    private void check(SendNum sendNum) {
        checked = sendNum;
        setText(sendNum.num);
        if (starListener != null) {
            starListener.onNumChecked(sendNum);
        }
    }

    private void showNums() {
        PopupMenu menu = new PopupMenu(getContext(), this);
        for (int i = 0; i < nums.size(); i++) {
            SendNum sendNum = nums.get(i);
            // The item id is the index into nums, so the click maps straight back. A titled entry
            // reads, for example, "520 我爱你".
            menu.getMenu().add(0, i, i, sendNum.title == null ? sendNum.num : sendNum.num + " " + sendNum.title);
        }
        menu.setOnMenuItemClickListener(item -> {
            check(nums.get(item.getItemId()));
            return true;
        });
        menu.show();
    }
}
