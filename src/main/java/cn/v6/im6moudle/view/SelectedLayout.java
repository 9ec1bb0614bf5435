/*
 * Shows a rule title with a check icon and lets a group of these rows act as single-choice
 * options. Each row keeps a list of the other rows registered with addOtherSelectedLayout.
 * selected shows its own icon and hides the icon on each linked row, so every row in the group
 * must be linked to all the others for the choice to stay exclusive.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedLayout extends RelativeLayout {

    public ImageView selectedIcon;
    public TextView ruleTextView;

    /**
     * Links are one-way: a row is unselected only by rows that list it. Adding the same row twice
     * just hides it twice.
     */
    public List<SelectedLayout> otherLayouts=new ArrayList<>();

    public SelectedLayout(Context context) {
        super(context);
        initView(context,null);
    }

    public SelectedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public SelectedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflates into this view, so the lookups below find the title and the icon.
        inflate(context, R.layout.layout_verify_rule_selected,this);
        ruleTextView = findViewById(R.id.tv_rule_title);
        selectedIcon = findViewById(R.id.iv_selected_icon);
    }

    // 添加关联组件
    public void addOtherSelectedLayout (SelectedLayout otherView) {
        otherLayouts.add(otherView);
    }

    public void selected (){
        selectedIcon.setVisibility(View.VISIBLE);

        for (int i = 0; i < otherLayouts.size(); i++) {
            otherLayouts.get(i).unselected();
        }
    }

    public void unselected(){
        selectedIcon.setVisibility(View.GONE);
    }

    public void setRuleText(String ruleText){
        ruleTextView.setText(ruleText);
    }
}
