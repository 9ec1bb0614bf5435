/*
 * The outer class has no fields, so code uses MultiPKInviteMessageBean.UserEntity directly as the
 * parsed invitation payload. Every UserEntity field is a string with a getter and no setter, so
 * values stay as parsed.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 房间团战PK的邀请: 发起邀请或收到邀请的一方 (UserEntity), 邀请弹窗 (MultiPKInviteDialog) 用它显示对方
 */
public class MultiPKInviteMessageBean implements Serializable {

    /**
     * 对方主播: 头像、昵称、等级图标、性别 ("1" 男)、年龄、城市; inviteId 为收到的邀请的编号, 接受时发回
     */
    public static class UserEntity implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private String grade_icon;
        /**
         * This is a string code, so test it with equals("1") rather than parsing it. It is null
         * when the payload omits it.
         */
        private String sex;
        private String age;
        private String city;
        /**
         * It is null when the payload carries no invitation number, so check it before sending it
         * back on accept.
         */
        private String inviteId;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getGrade_icon() {
            return grade_icon;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getInviteId() {
            return inviteId;
        }
    }
}
