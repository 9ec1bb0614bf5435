package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat SDK's sign-in messages, written for this program.
 */
public class SendAuth {

    public static final int TYPE = 1;

    /**
     * A sign-in request: the scope asked for and a state echoed back.
     */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /**
     * WeChat's answer to a sign-in request: on success the code the app's server signs in with.
     */
    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
