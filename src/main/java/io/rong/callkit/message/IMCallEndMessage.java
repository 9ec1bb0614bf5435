/*
 * Carries four string fields describing a finished call (tm, duration, type and fuid) as IM
 * message content. It turns them into UTF-8 JSON bytes for sending and back again on receipt, and
 * into a Parcel for passing between Android components. The byte constructor and encode() must use
 * the same JSON keys. writeToParcel and the Parcel constructor must use the same field order.
 */
package io.rong.callkit.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "IM6:VCCallDuration", flag = 3)
public class IMCallEndMessage extends MessageContent {

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so that
     * constructor's read order decides what comes back.
     */
    public static final Parcelable.Creator<IMCallEndMessage> CREATOR = new Parcelable.Creator<IMCallEndMessage>() {

        @Override
        public IMCallEndMessage createFromParcel(Parcel source) {
            return new IMCallEndMessage(source);
        }

        @Override
        public IMCallEndMessage[] newArray(int size) {
            return new IMCallEndMessage[size];
        }
    };
    private String tm;
    private String duration;
    private String type;
    private String fuid;

    /**
     * Decodes the bytes as UTF-8 JSON; optString gives "" for an absent key, so
     * {"tm":"1","duration":"30"} yields tm "1", duration "30", type "" and fuid "". If parsing
     * fails, the raw text is logged and fields not yet set stay null.
     */
    public IMCallEndMessage(byte[] data) {
        String jsonStr = "";
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            setTm(jsonObj.optString("tm"));
            setDuration(jsonObj.optString("duration"));
            setType(jsonObj.optString("type"));
            setFuid(jsonObj.optString("fuid"));

        } catch (JSONException e) {
            Log.e("JSONException", jsonStr);
        } catch (UnsupportedEncodingException e1) {
        }

    }

    /**
     * Writes the four fields under the same keys the byte constructor reads. On Android, putting a
     * null value leaves the key out, so a null field decodes as "". If encoding fails, an empty
     * array is returned instead.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("tm", tm);
            jsonObj.put("duration", duration);
            jsonObj.put("type", type);
            jsonObj.put("fuid", fuid);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public String getDuration() {
        return duration;
    }

    public String getFuid() {
        return fuid;
    }

    public String getTm() {
        return tm;
    }

    public String getType() {
        return type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order tm, duration, type, fuid must match the reads in the Parcel constructor, or values
     * land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tm);
        dest.writeString(this.duration);
        dest.writeString(this.type);
        dest.writeString(this.fuid);
    }

    /**
     * Reads in exactly the order writeToParcel wrote them.
     */
    public IMCallEndMessage(Parcel in) {
        this.tm = in.readString();
        this.duration = in.readString();
        this.type = in.readString();
        this.fuid = in.readString();
    }
}
