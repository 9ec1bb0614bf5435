/*
 * Serializable page of date requests: a page count and a list of nested entries, each with uid,
 * alias, picture and sex as strings, all with getters and setters.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users who asked the anchor for a date (videoLove-about-aboutList.php), with
 * the number of pages. sex: "1" male, "2" female.
 */
public class MultiAppointmentListBean implements Serializable {

    /**
     * A string, so parse it before comparing it with the current page number.
     */
    private String page_total;
    /**
     * The nested MultiAppointmentListBean.ListBean, not the package-level ListBean of the same
     * simple name.
     */
    private List<ListBean> list;

    public String getPage_total() {
        return page_total;
    }

    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Shares its simple name with the room-list ListBean in this package, so imports must name the
     * right one.
     */
    public static class ListBean implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private String sex;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
