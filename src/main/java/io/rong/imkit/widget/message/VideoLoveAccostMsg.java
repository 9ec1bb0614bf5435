/*
 * Defines an IM message content whose payload is a type ID plus a nested content bean holding msg
 * and rmb strings. The byte constructor parses UTF-8 JSON in which content is itself a JSON
 * string, and encode writes the same shape back, so the two must change together. For in-process
 * transfer the class and its ContentBean also implement Parcelable, and the field order in each
 * writeToParcel is mirrored by the matching Parcel constructor.
 */
package io.rong.imkit.widget.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:VideoLoveRedEnvelopeHelloMsg", flag = 3)
public class VideoLoveAccostMsg extends MessageContent {

    public static final Parcelable.Creator<VideoLoveAccostMsg> CREATOR = new Parcelable.Creator<VideoLoveAccostMsg>() {
        @Override
        public VideoLoveAccostMsg createFromParcel(Parcel Parcel) {
            return new VideoLoveAccostMsg(Parcel);
        }

        @Override
        public VideoLoveAccostMsg[] newArray(int size) {
            return new VideoLoveAccostMsg[size];
        }
    };

    private int typeID;
    private ContentBean content;

    public VideoLoveAccostMsg(byte[] date) {

        String jsonStr = "";
        try {
            jsonStr =  new String(date, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);

            // optInt yields 0 when typeID is absent or cannot be read as a number.
            setTypeID(jsonObject.optInt("typeID"));
            // Content is double-encoded: getString reads a JSON string that is parsed again into
            // the bean. A missing content key throws JSONException, which is caught below after
            // typeID is already set, leaving content null.
            ContentBean contentBean = JsonParseUtils.json2Obj(jsonObject.getString("content"),ContentBean.class);
            // When the helper returns null, content keeps its earlier value, which is null for a
            // newly built message.
            if (contentBean != null){
                setContent(contentBean);
            }
        } catch (JSONException e) {
            Log.e("JSONException", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeID", typeID);
            JSONObject contentJson = new JSONObject();
            contentJson.put("msg", content.getMsg());
            contentJson.put("rmb", content.getRmb());
            // The nested object is stored as a string rather than an object, matching how the byte
            // constructor reads it back with getString.
            jsonObject.put("content", contentJson.toString());
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The empty array is reached only when serialization throws.
        return new byte[0];
    }

    public ContentBean getContent() { return content; }
    public int getTypeID() { return typeID; }
    public void setContent(ContentBean content) { this.content = content; }
    public void setTypeID(int typeID) { this.typeID = typeID; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.typeID);
        // The Parcel constructor below must read in this same order: the int first, then the
        // parcelable.
        dest.writeParcelable(this.content, flags);
    }

    public VideoLoveAccostMsg (Parcel p){

        typeID = p.readInt();
        // The ContentBean class loader is needed so the nested Parcelable can be recreated.
        content = p.readParcelable(ContentBean.class.getClassLoader());
    }

    public static class ContentBean implements Parcelable {

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        private String msg;
        private String rmb;

        public String getMsg() {
            return msg;
        }

        public String getRmb() {
            return rmb;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in the same order, msg then rmb, by the Parcel constructor.
            dest.writeString(this.msg);
            dest.writeString(this.rmb);
        }

        public ContentBean(Parcel p){

            msg = p.readString();
            rmb = p.readString();
        }
    }
}
