/*
 * Flat holder for one message record, made of nine String fields with matching getters and
 * setters: sender and receiver ids, the content, the object name, push text and data, and three
 * switch-like values. It does no checks or conversion.
 */
package cn.v6.im6moudle.bean;

public class MessageBean {

    /**
     * isIncludeSender, verifyBlackList and isPersisted are switch values stored as Strings, so any
     * true or false meaning has to be read by string comparison.
     */
    private String isIncludeSender;
    private String verifyBlackList;
    private String toUserId;
    private String isPersisted;
    private String fromUserId;
    /**
     * piushContent and pushData are separate fields, and setting one does not change the other.
     */
    private String piushContent;
    private String objectName;
    private String content;
    private String pushData;

    public String getIsIncludeSender() {
        return isIncludeSender;
    }

    public String getVerifyBlackList() {
        return verifyBlackList;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getIsPersisted() {
        return isPersisted;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getPiushContent() {
        return piushContent;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getContent() {
        return content;
    }

    public void setIsIncludeSender(String isIncludeSender) {
        this.isIncludeSender = isIncludeSender;
    }

    public void setVerifyBlackList(String verifyBlackList) {
        this.verifyBlackList = verifyBlackList;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setIsPersisted(String isPersisted) {
        this.isPersisted = isPersisted;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setPiushContent(String piushContent) {
        this.piushContent = piushContent;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * pushData is accessed through the same pass-through getter and setter pattern as the fields
     * above.
     */
    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

}
