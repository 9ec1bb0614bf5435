/*
 * Gson model for one incoming bullet-chat message, nested four levels deep. The top level holds
 * typeID, tm and content. That content holds an object under the JSON key "404" and an untyped
 * list. The "404" object holds its own typeID and a ContentBean, which carries status, priv,
 * authKey, content and a UserInfoBean. For example, a payload shaped like
 * {"content":{"404":{"content":{"authKey":"k"}}}} is read as
 * getContent().get_$404().getContent().getAuthKey(), which returns "k". A key missing from the
 * JSON leaves its object field null and its int field 0, so each step of such a chain can return
 * null.
 */
package cn.v6.bulletchat.model;

import com.common.bus.BaseMsg;
import com.google.gson.annotations.SerializedName;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;

import java.io.Serializable;
import java.util.List;

public class BulletAuthKeyBean extends BaseMsg {
    /**
     * Message type code, read from the JSON key "typeID"; 0 if the key is absent.
     */
    private int typeID;
    private int tm;
    /**
     * Outer payload; null when the message carries no "content" key.
     */
    private ContentBeanX content;

    public ContentBeanX getContent() {
        return content;
    }

    public int getTm() {
        return tm;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setContent(ContentBeanX content) {
        this.content = content;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString, so the whole tree appears in one string,
        // and null members print as null.
        return "BulletAuthKeyBean{" +
                "typeID=" + typeID +
                ", tm=" + tm +
                ", content=" + content +
                '}';
    }

    public static class ContentBeanX implements Serializable {

        /**
         * The JSON key "404" cannot be a Java identifier, so the annotation maps it onto the field
         * _$404.
         */
        @SerializedName("404")
        private _$404Bean _$404;
        /**
         * Because the element type is a wildcard, Gson fills this list with its generic types such
         * as maps, lists, strings and numbers, not with typed beans.
         */
        private List<?> list;

        public List<?> getList() {
            return list;
        }

        public _$404Bean get_$404() {
            return _$404;
        }

        public void setList(List<?> list) {
            this.list = list;
        }

        public void set_$404(_$404Bean _$404) {
            this._$404 = _$404;
        }

        @Override
        public String toString() {
            return "ContentBeanX{" +
                    "_$404=" + _$404 +
                    ", list=" + list +
                    '}';
        }

        /**
         * Inner envelope under the "404" key, holding its own typeID next to the ContentBean that
         * carries the auth key.
         */
        public static class _$404Bean implements Serializable {

            private int typeID;
            private ContentBean content;

            public ContentBean getContent() {
                return content;
            }

            public int getTypeID() {
                return typeID;
            }

            public void setContent(ContentBean content) {
                this.content = content;
            }

            public void setTypeID(int typeID) {
                this.typeID = typeID;
            }

            @Override
            public String toString() {
                return "_$404Bean{" +
                        "typeID=" + typeID +
                        ", content=" + content +
                        '}';
            }

            /**
             * All five scalar fields are Strings, so callers must parse any numeric or flag
             * meaning of status or priv themselves.
             */
            public static class ContentBean implements Serializable {
                private String status;
                private String priv;
                private String authKey;
                private String content;
                private UserInfoBean userInfo;

                public String getAuthKey() {
                    return authKey;
                }

                public String getContent() {
                    return content;
                }

                public String getPriv() {
                    return priv;
                }

                public String getStatus() {
                    return status;
                }

                public UserInfoBean getUserInfo() {
                    return userInfo;
                }

                public void setAuthKey(String authKey) {
                    this.authKey = authKey;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setPriv(String priv) {
                    this.priv = priv;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setUserInfo(UserInfoBean userInfo) {
                    this.userInfo = userInfo;
                }

                @Override
                public String toString() {
                    // String fields are wrapped in single quotes, so a null field prints as 'null'
                    // rather than as a bare null.
                    return "ContentBean{" +
                            "status='" + status + '\'' +
                            ", priv='" + priv + '\'' +
                            ", authKey='" + authKey + '\'' +
                            ", content='" + content + '\'' +
                            ", userInfo=" + userInfo +
                            '}';
                }

                /**
                 * Gson builds followFly and each holdFist element as typed beans, because both
                 * declare concrete types.
                 */
                public static class UserInfoBean implements Serializable {

                    private FollowFlyBean followFly;
                    private List<HoldFistsBean> holdFist;

                    public FollowFlyBean getFollowFly() {
                        return followFly;
                    }

                    public List<HoldFistsBean> getHoldFist() {
                        return holdFist;
                    }

                    public void setFollowFly(FollowFlyBean followFly) {
                        this.followFly = followFly;
                    }

                    public void setHoldFist(List<HoldFistsBean> holdFist) {
                        this.holdFist = holdFist;
                    }

                    @Override
                    public String toString() {
                        return "UserInfoBean{" +
                                "followFly=" + followFly +
                                ", holdFist=" + holdFist +
                                '}';
                    }
                }
            }
        }
    }
}
