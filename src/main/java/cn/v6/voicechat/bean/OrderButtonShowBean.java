/*
 * Holds the look of one order card's two buttons. The left and right texts also decide, through
 * OrderLeftButtonClickListener.operate, which order operation each button runs.
 */
package cn.v6.voicechat.bean;

/**
 * 订单卡片左右两个按钮的文字、文字颜色与背景。
 */
public class OrderButtonShowBean {
    /**
     * The text must match an entry in the operate table exactly; a text outside that table gives a
     * button that does nothing when tapped.
     */
    private String leftButtonText;
    /**
     * Colors and backgrounds are stored as plain ints and stay 0 until set.
     */
    private int leftButtonTextColor;
    private int leftButtonBackground;
    private String rightButtonText;
    private int rightButtonTextColor;
    private int rightButtonBackground;

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public int getLeftButtonTextColor() {
        return leftButtonTextColor;
    }

    public void setLeftButtonTextColor(int leftButtonTextColor) {
        this.leftButtonTextColor = leftButtonTextColor;
    }

    public int getLeftButtonBackground() {
        return leftButtonBackground;
    }

    public void setLeftButtonBackground(int leftButtonBackground) {
        this.leftButtonBackground = leftButtonBackground;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public int getRightButtonTextColor() {
        return rightButtonTextColor;
    }

    public void setRightButtonTextColor(int rightButtonTextColor) {
        this.rightButtonTextColor = rightButtonTextColor;
    }

    public int getRightButtonBackground() {
        return rightButtonBackground;
    }

    public void setRightButtonBackground(int rightButtonBackground) {
        this.rightButtonBackground = rightButtonBackground;
    }
}
