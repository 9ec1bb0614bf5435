/*
 * Carries a custom chat message payload: an id, a prop type, a title, an award icon, a day count,
 * a number, a padapi string, an optional nested params object and a description. The byte
 * constructor decodes UTF-8 JSON into these fields, and encode writes them back as UTF-8 JSON.
 * writeToParcel, the Parcel constructor and CREATOR move the same fields across a Parcel. The
 * nested params object is converted by parseJsonToOrientationPartyParamsBean on decode and rebuilt
 * as a one-key JSON object on encode.
 */
package io.rong.imkit.message;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this content type on the wire, so encode and the byte constructor must agree
 * with whatever other senders put under that name.
 */
@MessageTag(value = "IM6:NewUserPartyMsg", flag = MessageTag.ISCOUNTED | MessageTag.NONE)
public class OrientationPartyMessage extends MessageContent {

    private static final String TAG = OrientationPartyMessage.class.getSimpleName();

    private String id;
    private int propType;
    private String title;
    private String awardIcon;
    private int days;
    private int num;
    private String padapi;
    private OrientationPartyParamsBean param;
    private String desc;

    /**
     * Each key is applied only if present, so a missing key leaves its field at the default: null
     * for strings and param, 0 for ints. A JSONException while parsing is logged and leaves every
     * field at its default instead of reaching the caller; the opt getters used below do not
     * throw.
     */
    public OrientationPartyMessage(byte[] data) {
        String jsonStr;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
            jsonStr = null;
        }
        try {
            JSONObject result = new JSONObject(jsonStr);
            if(result.has("id")){
                setId(result.optString("id"));
            }
            if(result.has("propType")){
                setPropType(result.optInt("propType"));
            }
            if(result.has("title")){
                setTitle(result.optString("title"));
            }
            if(result.has("awardIcon")){
                setAwardIcon(result.optString("awardIcon"));
            }
            if(result.has("days")){
                setDays(result.optInt("days"));
            }
            if(result.has("num")){
                setNum(result.optInt("num"));
            }
            if(result.has("padapi")){
                setPadapi(result.optString("padapi"));
            }
            // Param goes through the helper, so a param object without an id, or with {"id":""},
            // leaves param null.
            if(result.has("param")){
                setParam(parseJsonToOrientationPartyParamsBean(result.optJSONObject("param")));
            }
            if(result.has("desc")){
                setDesc(result.optString("desc"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Returns a bean only when the object is non-null and has a non-empty id, and only the id key
     * is read. For example {"id":"7"} gives a bean with id "7", while null, {} or {"id":""} all
     * give null.
     */
    public OrientationPartyParamsBean parseJsonToOrientationPartyParamsBean(JSONObject createObj) {
        OrientationPartyParamsBean paramsBean = null;
        String id = "";
        if (createObj != null && createObj.has("id")) {
            id = createObj.optString("id");
        }
        if (!TextUtils.isEmpty(id)) {
            paramsBean = new OrientationPartyParamsBean();
            paramsBean.setId(id);
        }
        return paramsBean;
    }

    @Override
    public byte[] encode() {
        // String fields are written only when non-empty, while propType, days and num are always
        // written, so a freshly built message encodes to an object holding just those three keys,
        // each 0.
        JSONObject object = new JSONObject();
        try {
            if(!TextUtils.isEmpty(getId())){
                object.put("id", getId());
            }
            object.put("propType", getPropType());
            if(!TextUtils.isEmpty(getTitle())){
                object.put("title", getTitle());
            }
            if(!TextUtils.isEmpty(getAwardIcon())){
                object.put("awardIcon", getAwardIcon());
            }
            object.put("days", getDays());
            object.put("num", getNum());
            if(!TextUtils.isEmpty(getPadapi())){
                object.put("padapi", getPadapi());
            }
            if(getParam()!=null){
                // Param is rebuilt as a one-key object holding only its id, which matches what the
                // helper reads back; a param whose id is null or empty therefore decodes back to a
                // null param.
                object.putOpt("param", new JSONObject().put("id", getParam().getId()));
            }
            if(!TextUtils.isEmpty(getDesc())){
                object.put("desc", getDesc());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // Returns null only if UTF-8 is reported unsupported.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
            return null;
        }
    }

    @Override
    public String toString() {
        // Param is printed through OrientationPartyParamsBean.toString, wrapped in quotes.
        return "OrientationPartyMessage{" +
                "id='" + id + '\'' +
                ", propType=" + propType +
                ", title='" + title + '\'' +
                ", awardIcon='" + awardIcon + '\'' +
                ", days=" + days +
                ", num=" + num +
                ", padapi='" + padapi + '\'' +
                ", param='" + param + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, because a Parcel gives values back by position, not by name.
        ParcelUtils.writeToParcel(dest, getId());
        ParcelUtils.writeToParcel(dest, getPropType());
        ParcelUtils.writeToParcel(dest, getTitle());
        ParcelUtils.writeToParcel(dest, getAwardIcon());
        ParcelUtils.writeToParcel(dest, getDays());
        ParcelUtils.writeToParcel(dest, getNum());
        ParcelUtils.writeToParcel(dest, getPadapi());
        ParcelUtils.writeToParcel(dest, getParam());
        ParcelUtils.writeToParcel(dest, getDesc());
    }

    /**
     * Reads in the same order writeToParcel wrote, and the nested params are read back through
     * OrientationPartyParamsBean's own Parcelable support.
     */
    public OrientationPartyMessage(Parcel in) {
        setId(ParcelUtils.readFromParcel(in));
        setPropType(ParcelUtils.readIntFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setAwardIcon(ParcelUtils.readFromParcel(in));
        setDays(ParcelUtils.readIntFromParcel(in));
        setNum(ParcelUtils.readIntFromParcel(in));
        setPadapi(ParcelUtils.readFromParcel(in));
        setParam(ParcelUtils.readFromParcel(in,OrientationPartyParamsBean.class));
        setDesc(ParcelUtils.readFromParcel(in));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPropType() {
        return propType;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAwardIcon() {
        return awardIcon;
    }

    public void setAwardIcon(String awardIcon) {
        this.awardIcon = awardIcon;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPadapi() {
        return padapi;
    }

    public void setPadapi(String padapi) {
        this.padapi = padapi;
    }

    public OrientationPartyParamsBean getParam() {
        return param;
    }

    public void setParam(OrientationPartyParamsBean param) {
        this.param = param;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The platform looks this field up by the name CREATOR to rebuild the message, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<OrientationPartyMessage> CREATOR = new Creator<OrientationPartyMessage>() {
        @Override
        public OrientationPartyMessage createFromParcel(Parcel source) {
            return new OrientationPartyMessage(source);
        }

        @Override
        public OrientationPartyMessage[] newArray(int size) {
            return new OrientationPartyMessage[size];
        }
    };
}
