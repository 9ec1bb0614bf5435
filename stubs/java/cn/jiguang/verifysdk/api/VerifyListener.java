package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Stand-in for JVerification's one-tap login listener, written for this program. Code 6000 means
 * a login token was issued.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
