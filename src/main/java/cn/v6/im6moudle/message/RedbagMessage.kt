/*
 * Carries a message made of an integer type id and a text content through the Rong IM library.
 * encode writes both fields as a UTF-8 JSON object, and the byte-array constructor reads them
 * back. The Parcel constructor, writeToParcel and CREATOR copy the same two fields, in the same
 * order, across a Parcel. The content string holds JSON of its own, which detailMessage turns into
 * a RedbagBean when it is read.
 */
package cn.v6.im6moudle.message

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import cn.v6.im6moudle.bean.RedbagBean

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

/**
 * The tag value names this content type for the library, and the flags mark it as both counted and
 * persisted.
 */
@MessageTag(value = "IM6:ConchMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class RedbagMessage() : MessageContent() {
    var typeID = 0
        private set
    var content: String? = null
        private set

    /**
     * org.json drops a key whose value is put as null, so typeID 3 with null content encodes as
     * {"typeID":3}. The method returns null only if the UTF-8 charset lookup fails.
     */
    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("typeID", typeID)
            jsonObj.put("content", content)
        } catch (e: JSONException) {
        }
        return try {
            jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }

    /**
     * Null data fails at the non-null assertion and is caught, so the message keeps typeID 0 and
     * null content. A missing key or malformed JSON also leaves that field at its default.
     */
    constructor(data: ByteArray?) : this() {
        var jsonStr: String? = null
        jsonStr = try {
            String(data!!, charset("UTF-8"))
        } catch (e1: Exception) {
            return
        }
        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }
            if (jsonObj.has("typeID")) {
                typeID = jsonObj.optInt("typeID")
            }
        } catch (e: Exception) {
        }
    }

    val detailMessage: RedbagBean?
        /**
         * 将 content 解析为 RedbagBean 对象，解析失败时返回 null
         */
        get() {
            var redbagBean: RedbagBean? = null
            if (!TextUtils.isEmpty(content)) {
                val gson = Gson()

                try {
                    redbagBean = gson.fromJson(content!!, RedbagBean::class.java)
                } catch (e: JsonSyntaxException) {
                }

            }
            return redbagBean
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match the Parcel constructor: the int first, then the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeID)
        parcel.writeString(content)
    }

    private constructor( source: Parcel) : this() {

        this.typeID = source.readInt()
        this.content = source.readString()

    }

    companion object CREATOR : Parcelable.Creator<RedbagMessage> {
        override fun createFromParcel(parcel: Parcel): RedbagMessage {
            return RedbagMessage(parcel)
        }

        override fun newArray(size: Int): Array<RedbagMessage?> {
            return arrayOfNulls(size)
        }
    }


}
