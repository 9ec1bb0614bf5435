/*
 * Serializable record that groups a list of SearchLocalBean entries under a uid string. Both
 * fields are public and null until set, and the whole record serializes only if every list element
 * does.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class SearchLocalRecordBean implements Serializable {

    public String uid;
    public List<SearchLocalBean> data;
    public static final long serialVersionUID = -6430325094112314183L;

    public List<SearchLocalBean> getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setData(List<SearchLocalBean> data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
