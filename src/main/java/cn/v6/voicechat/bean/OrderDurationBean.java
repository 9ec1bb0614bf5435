/*
 * A picker option pairing an hour count with its label; the picker shows only text, and the chosen
 * option's hours are read back through getTime.
 */
package cn.v6.voicechat.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 下单时长选项：小时数与显示文字。
 */
public class OrderDurationBean implements IPickerViewData {
    public OrderDurationBean(int time, String text) {
        this.time = time;
        this.text = text;
    }

    /**
     * The picker library calls this to get each row's label.
     */
    @Override
    public String getPickerViewText() {
        return text;
    }

    private int time;
    private String text;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
