/*
 * Holds what is needed to show one incoming message: a title, an alias, a picture value, the
 * content, a target id and a ShowNewMessageUtils.MessageType, with an optional String-to-String
 * extras map. The constructor sets every field except extras. putExtra creates that map lazily,
 * while setExtras replaces it outright.
 */
package cn.v6.im6moudle.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.utils.ShowNewMessageUtils;

import java.util.HashMap;

public class NewMessageDisplayBean {
    private String title;
    private String alias;
    private String picuser;
    private String messageContent;
    private String targetId;
    /**
     * This stays null until putExtra or setExtras runs.
     */
    private HashMap<String, String> extras;

    private ShowNewMessageUtils.MessageType messageType;

    public NewMessageDisplayBean(@NonNull String title, String alias, String picuser, String messageContent, String targetId, ShowNewMessageUtils.MessageType messageType) {
        this.title = title;
        this.alias = alias;
        this.picuser = picuser;
        this.messageContent = messageContent;
        this.targetId = targetId;
        this.messageType = messageType;
    }

    @Nullable
    public String getAlias() {
        return alias;
    }

    /**
     * This can return null when no extra has been added.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    @Nullable
    public String getMessageContent() {
        return messageContent;
    }

    public ShowNewMessageUtils.MessageType getMessageType() {
        return messageType;
    }

    @Nullable
    public String getPicuser() {
        return picuser;
    }

    @Nullable
    public String getTargetId() {
        return targetId;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    /**
     * The map is created on first use. A repeated key overwrites the earlier value, so
     * putExtra("k","a") followed by putExtra("k","b") leaves "b".
     */
    public void putExtra(String key, String extra) {
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.put(key, extra);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The given map is stored by reference, so later putExtra calls write into the caller's map,
     * and passing null makes the next putExtra start a new one.
     */
    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageType(ShowNewMessageUtils.MessageType messageType) {
        this.messageType = messageType;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }
}
