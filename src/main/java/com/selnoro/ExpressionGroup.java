/*
 * Lays out one page of smileys as image cells in a grid. On a click, it writes the smiley's face
 * name into whichever EditText has focus in its view hierarchy. setData rebuilds the cells, and
 * insert edits the focused field's text in place.
 */
package com.selnoro;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 一页表情的格子: 点击表情把它的表情值插入当前有焦点的输入框的光标处
 */
public class ExpressionGroup extends GridLayout {

    public ExpressionGroup(Context context) {
        super(context);
    }

    public void setData(List<SmileyVo> smilys) {
        // Old cells are removed first, so calling setData again replaces the page, and a null list
        // leaves it empty.
        removeAllViews();
        if (smilys == null) {
            return;
        }
        // 普通表情一页 20 个 (4 行 5 列), VIP 和守护表情一页 12 个 (3 行 4 列)
        setColumnCount(smilys.size() > 12 ? 5 : 4);
        // Sizes are given in dp and converted to pixels: at density 3, a cell is 108 px with 24 px
        // margins.
        int cellSize = (int) (36 * getResources().getDisplayMetrics().density);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (final SmileyVo smiley : smilys) {
            V6ImageView cell = new V6ImageView(getContext());
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = cellSize;
            params.height = cellSize;
            params.setMargins(margin, margin, margin, margin);
            if (!TextUtils.isEmpty(smiley.getUrl())) {
                cell.setImageURI(smiley.getUrl());
            }
            // A smiley without a face name still shows its picture but does nothing when clicked.
            if (!TextUtils.isEmpty(smiley.getFaceName())) {
                cell.setContentDescription(smiley.getFaceName());
                cell.setOnClickListener(v -> insert(smiley.getFaceName()));
            }
            addView(cell, params);
        }
    }

    private void insert(String faceName) {
        View focus = getRootView().findFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) focus;
        Editable editable = editText.getText();
        // Selection ends read -1 when there is no selection, so they are clamped to 0. Ordering
        // them with min and max handles a backwards selection: start 5 and end 2 replace the range
        // 2 to 5.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(0, editText.getSelectionEnd());
        editable.replace(Math.min(start, end), Math.max(start, end), faceName);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
