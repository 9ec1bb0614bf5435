/*
 * Holds a settable typeId int and a template string that the class never assigns.
 */
package cn.v6.garnetro.bean;

/**
 * 语音房模板
 */
public class RadioTemplateBean {

    private int typeId;
    private String template;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTemplate() {
        return template;
    }
}
