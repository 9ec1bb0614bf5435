/*
 * Wraps one shared Gson instance for converting between JSON text and objects, plus org.json and
 * Gson tree helpers. The parsing methods return null for empty text and log and return null on
 * syntax errors; isJson and isJsonArray share a private parse that turns any failure into null.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 解析
 */
public class JsonParseUtils {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    private JsonParseUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T json2Obj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtils.e("JsonParseUtils", "json2Obj: " + e.getMessage());
            return null;
        }
    }

    public static <T> T json2Obj(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LogUtils.e("JsonParseUtils", "json2Obj: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> json2List(String json, Type type) {
        // The cast to List is unchecked, so type should describe a list, e.g. a TypeToken for
        // List<Foo>.
        return json2Obj(json, type);
    }

    public static String obj2Json(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 取字符串字段，没有时为空串
     */
    public static String getString(JSONObject jsonObject, String name) {
        // The isNull check matters because optString on a JSON null returns the text "null"; here
        // it becomes "".
        if (jsonObject == null || !jsonObject.has(name) || jsonObject.isNull(name)) {
            return "";
        }
        // Non-string values come back as text, e.g. 5 gives "5".
        return jsonObject.optString(name);
    }

    public static boolean isJson(String json) {
        JsonElement element = parse(json);
        // A number or bare string parses to a primitive and gives false, e.g. "123"; "[1]" is true
        // here and in isJsonArray.
        return element != null && (element.isJsonObject() || element.isJsonArray());
    }

    public static boolean isJsonArray(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonArray();
    }

    private static JsonElement parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
