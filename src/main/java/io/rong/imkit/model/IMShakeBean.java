/*
 * Serializable response model holding two maps from string keys to integers. IMViewModel passes
 * the shake map to ShakeManager and does not read the list map.
 */
package io.rong.imkit.model;

import java.io.Serializable;
import java.util.Map;

/**
 * IM摇一摇聊天数据
 */
public class IMShakeBean implements Serializable{

    private static final long serialVersionUID = -3104175620966412369L;

    private Map<String,Integer> list;
    private Map<String,Integer> shake;

    public Map<String, Integer> getList() {
        return list;
    }

    public Map<String, Integer> getShake() {
        return shake;
    }

    public void setList(Map<String, Integer> list) {
        this.list = list;
    }

    public void setShake(Map<String, Integer> shake) {
        this.shake = shake;
    }

    @Override
    public String toString() {
        return "IMLiveStateBean{" +
                "list=" + list +
                ", shake=" + shake +
                '}';
    }
}
