/*
 * Builds Retrofit instances on one shared OkHttp client and caches them by converter, call mode
 * and base URL. Callers pick GSON or STRING body handling, and async calls (run on OkHttp threads)
 * or sync calls (run on the subscribing thread) for RxJava2. obtain looks up the key and build
 * creates a missing instance. The GSON path goes through ContentConverterFactory, whose Gson reads
 * any JSON value into a String field. For HttpContentBean replies it turns a failing flag into
 * ServerException before the Rx stream sees a value.
 */
package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 的创建与缓存。
 * <p>
 * 应答是 {"flag": "...", "content": ...}：GSON 转换器把它解析成接口声明的类型，
 * 声明为 HttpContentBean 时 flag 不是 "001" 的应答变成 ServerException(flag, content)；
 * STRING 转换器原样返回应答正文。
 */
public class RetrofitUtils {

    public enum RetrofitConverter {
        GSON, STRING
    }

    private static final String SUCCEED_FLAG = "001";

    /**
     * The one client shared by every cached Retrofit and by RequestHelper, so they all share the
     * connection pool and the timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 把 JSON 对象或数组按原文读成字符串，其余按 Gson 的规则
     */
    private static final TypeAdapter<String> LENIENT_STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Peeking first lets a String field hold any value: content {"a":1} becomes the text
            // {"a":1}, true becomes "true", and numbers come back as their JSON text through
            // nextString.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            return in.nextString();
        }
    };

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, LENIENT_STRING)
            .create();

    /**
     * Keys look like GSON|true|<baseUrl>. The concurrent map lets callers on any thread read and
     * add instances.
     */
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /**
     * 异步请求：请求在 OkHttp 的线程上执行
     */
    public static Retrofit getAsyncRetrofit(String baseUrl) {
        return getAsyncRetrofit(RetrofitConverter.GSON, baseUrl);
    }

    public static Retrofit getAsyncRetrofit(RetrofitConverter converter, String baseUrl) {
        return obtain(converter, baseUrl, true);
    }

    /**
     * 异步请求，使用调用方给的转换器
     */
    public static Retrofit getAsyncRetrofit(String baseUrl, Converter.Factory factory) {
        // The key uses the factory's class name, so two instances of one factory class share a
        // slot. The contains check rebuilds and replaces the cached Retrofit when it was built
        // with a different instance.
        String key = factory.getClass().getName() + "|true|" + baseUrl;
        Retrofit retrofit = RETROFITS.get(key);
        if (retrofit == null || !retrofit.converterFactories().contains(factory)) {
            retrofit = build(baseUrl, factory, true);
            RETROFITS.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * 同步请求：请求在订阅它的线程上执行
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return getRetrofit(RetrofitConverter.GSON, baseUrl);
    }

    public static Retrofit getRetrofit(RetrofitConverter converter, String baseUrl) {
        return obtain(converter, baseUrl, false);
    }

    /**
     * 同步请求，GSON 转换器（调用方自己指定 subscribeOn / observeOn）
     */
    public static Retrofit getRetrofitV3(String baseUrl) {
        return getRetrofit(RetrofitConverter.GSON, baseUrl);
    }

    /**
     * 同 getRetrofitV3
     */
    public static Retrofit getCleanedNetwork(String baseUrl) {
        return getRetrofitV3(baseUrl);
    }

    private static Retrofit obtain(RetrofitConverter converter, String baseUrl, boolean async) {
        // converter and async are both part of the key, so e.g. GSON sync and GSON async for one
        // base URL are two separate instances.
        String key = converter + "|" + async + "|" + baseUrl;
        Retrofit retrofit = RETROFITS.get(key);
        if (retrofit == null) {
            retrofit = build(baseUrl, converter == RetrofitConverter.STRING
                    ? new StringConverterFactory() : new ContentConverterFactory(), async);
            RETROFITS.put(key, retrofit);
        }
        return retrofit;
    }

    private static Retrofit build(String baseUrl, Converter.Factory factory, boolean async) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(factory)
                .addCallAdapterFactory(async ? RxJava2CallAdapterFactory.createAsync()
                        : RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 应答正文原样作为字符串
     */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Returning null tells Retrofit this factory can't convert the type. No other
            // converter is added, so STRING instances only work for String bodies.
            if (type != String.class) {
                return null;
            }
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
    }

    /**
     * 应答 JSON 解析为接口声明的类型；HttpContentBean 的 flag 不是 "001" 时抛出 ServerException
     */
    private static final class ContentConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gsonFactory = GsonConverterFactory.create(GSON);

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // String return types skip the envelope and get the raw body, so no flag check happens
            // for them.
            if (type == String.class) {
                return (Converter<ResponseBody, String>) ResponseBody::string;
            }
            if (getRawType(type) != HttpContentBean.class) {
                // Types other than HttpContentBean are parsed by plain Gson, also without a flag
                // check.
                return gsonFactory.responseBodyConverter(type, annotations, retrofit);
            }
            return (Converter<ResponseBody, Object>) body -> {
                // The body must be a JSON object; getAsJsonObject throws IllegalStateException
                // otherwise.
                JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                JsonElement flag = json.get("flag");
                // A missing or null flag becomes "", which never matches "001" and so also ends in
                // ServerException.
                String flagValue = flag == null || flag.isJsonNull() ? "" : flag.getAsString();
                JsonElement content = json.get("content");
                if (!SUCCEED_FLAG.equals(flagValue)) {
                    // E.g. {"flag":"105","content":"not logged in"} throws ServerException with
                    // code 105 and that message. Object content is passed as its JSON text.
                    throw new ServerException(flagValue, contentText(content));
                }
                // Only primitive content for a non-string content type needs care. Gson can't
                // build an object from "", so an empty string is removed and the content field
                // stays null. E.g. HttpContentBean<UserBean> with content "" yields content null
                // instead of a parse failure.
                if (content != null && content.isJsonPrimitive() && !isStringContent(type)) {
                    // 成功但没有内容（""）：内容类型不是字符串时留空
                    if (content.getAsJsonPrimitive().isString() && content.getAsString().isEmpty()) {
                        json.remove("content");
                    }
                }
                return GSON.fromJson(json, type);
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies (@Body) are written with the same Gson. Form fields don't pass
            // through here.
            return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        private static boolean isStringContent(Type type) {
            // A raw HttpContentBean has no type argument and is handled as string content, so ""
            // is kept.
            if (!(type instanceof ParameterizedType)) {
                return true;
            }
            // The first type argument is taken as the content type. Object counts as string, so
            // any value is kept for it.
            Type contentType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return contentType == String.class || contentType == Object.class;
        }

        private static String contentText(JsonElement content) {
            if (content == null || content.isJsonNull()) {
                return "";
            }
            // Strings give their value, numbers and booleans their text, and objects and arrays
            // their JSON.
            return content.isJsonPrimitive() ? content.getAsString() : content.toString();
        }
    }
}
