/*
 * Holds the single id of the nested params object that OrientationPartyMessage uses. It can be
 * built from UTF-8 JSON bytes or from a Parcel written by writeToParcel. It can also be created
 * empty and filled through setId, which is how OrientationPartyMessage's parse helper builds it.
 */
package io.rong.imkit.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationPartyParamsBean implements Parcelable {
    private static final String TAG = OrientationPartyParamsBean.class.getSimpleName();

    private String id;

    /**
     * Only the id key is read; if it is missing or parsing fails, the failure is logged and id
     * stays null.
     */
    public OrientationPartyParamsBean(byte[] data) {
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

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single value written here is the single value the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, getId());
    }

    public OrientationPartyParamsBean(Parcel in) {
        setId(ParcelUtils.readFromParcel(in));
    }

    public OrientationPartyParamsBean() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "OrientationPartyParamsBean{" +
                "id='" + id + '\'' +
                '}';
    }

    /**
     * Needed so OrientationPartyMessage can read this bean back out of its own Parcel.
     */
    public static final Creator<OrientationPartyParamsBean> CREATOR = new Creator<OrientationPartyParamsBean>() {
        @Override
        public OrientationPartyParamsBean createFromParcel(Parcel source) {
            return new OrientationPartyParamsBean(source);
        }

        @Override
        public OrientationPartyParamsBean[] newArray(int size) {
            return new OrientationPartyParamsBean[size];
        }
    };
}
