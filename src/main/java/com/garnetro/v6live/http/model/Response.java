/*
 * Carries the outcome of one HTTP request: a parsed result object, a downloaded file, or an error
 * code with a message, plus cookies, a session id and a parser. Each factory fills only one of
 * these, and responseCode starts at 200, so of the factories only createErrorInstance makes
 * isResponseFail true.
 */
package com.garnetro.v6live.http.model;

import com.garnetro.v6live.http.parser.ResponseParser;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

public class Response {
    public String error;
    public String data;
    public Object targetData;
    public File file;
    public int responseCode = HttpURLConnection.HTTP_OK;//请求返回过来的code
    public String custCode = "200"; //自定义code
    public String cookie;
    public List<String> cookies; //这里是所有的cookie
    public String sessionId;
    public ResponseParser parse;

    public static Response createInstance(Object t) {
        Response r = new Response();
        r.targetData = t;
        return r;
    }

    public static Response createInstance(File f) {
        Response r = new Response();
        r.file = f;
        return r;
    }

    public static Response createErrorInstance(
            int responseCode, String message) {
        Response r = new Response();
        r.responseCode = responseCode;
        r.error = message;
        return r;
    }

    public static Response createErrorInstance(String message) {
        // Uses 90001, which is not 200, so a response built here always reports isResponseFail.
        return createErrorInstance(90001, message);
    }

    public boolean isResponseOK() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    public boolean isResponseFail() {
        return responseCode != HttpURLConnection.HTTP_OK;
    }

    /**
     * Throws ClassCastException when targetData is not an instance of clazz; a null targetData
     * comes back as null.
     */
    public <T> T cast(Class<T> clazz) {
        return clazz.cast(targetData);
    }

}
