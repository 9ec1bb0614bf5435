package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 每个请求都带的参数：登录用户 id（logiuid）
 */
public class HttpParamUtils {

    public static HashMap<String, String> getBaseParamMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        return map;
    }

    public static List<BasicNameValuePair> getBaseParamList() {
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        return list;
    }
}
