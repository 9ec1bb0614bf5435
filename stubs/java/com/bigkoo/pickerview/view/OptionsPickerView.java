/*
 * Has only one wheel, so options2 and options3 always reach the listener as 0, where PickerView
 * offers up to three linked wheels; an empty list shows one blank row and confirm then skips the
 * listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PickerView's options picker, written for this program: one wheel of items; confirm
 * tells the listener the picked index.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel = addWheel();
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        String[] texts = new String[Math.max(1, this.items.size())];
        texts[0] = "";
        for (int i = 0; i < this.items.size(); i++) {
            T item = this.items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    @Override
    protected void onConfirm(View confirmView) {
        if (listener != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, confirmView);
        }
    }
}
