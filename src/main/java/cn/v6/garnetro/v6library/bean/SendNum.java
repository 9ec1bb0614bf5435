package cn.v6.garnetro.v6library.bean;

/**
 * 礼物盒中可选的送礼数量: num 为数量(自定义项为显示的文字), color 为颜色, title 为数量的寓意;
 * isCustom 为自定义数量项, isAllIn 为全部送出项, isLastAdd 为最近一次自定义的数量
 */
public class SendNum {

    public String num;
    public String color;
    public String title;
    public boolean isCustom;
    public boolean isAllIn;
    public boolean isLastAdd;

    public SendNum(String num) {
        this.num = num;
    }

    public SendNum(boolean isCustom, String num) {
        this.isCustom = isCustom;
        this.num = num;
    }

    public SendNum(String num, String color, String title) {
        this.num = num;
        this.color = color;
        this.title = title;
    }
}
