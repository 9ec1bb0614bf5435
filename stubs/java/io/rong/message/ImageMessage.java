/*
 * Stores an image uri and an extra, encoded as a UTF-8 JSON object and rebuilt from it by the
 * byte[] constructor; writeToParcel writes the same two fields in the order CREATOR reads them
 * back.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for RongCloud's image message, written for this program: the picture's uri and an
 * optional extra, encoded as JSON.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {

    private Uri imageUri;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String uri = json.optString("imageUri", null);
            imageUri = uri == null ? null : Uri.parse(uri);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            imageUri = null;
        }
    }

    public static ImageMessage obtain(Uri imageUri) {
        ImageMessage message = new ImageMessage();
        message.imageUri = imageUri;
        return message;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("imageUri", imageUri == null ? null : imageUri.toString());
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageUri, flags);
        dest.writeString(extra);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ImageMessage message = new ImageMessage();
            message.imageUri = source.readParcelable(Uri.class.getClassLoader());
            message.extra = source.readString();
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
