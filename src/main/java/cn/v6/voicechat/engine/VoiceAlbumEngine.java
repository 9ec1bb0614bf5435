/*
 * Loads one page of a user's voice album photos. The two-argument getAlbums fills in a page size
 * of 20 and delegates to the three-argument form. That form sends sid, page, size and the stored
 * credentials in one asynchronous request. The reply goes through a VoiceAlbumCallback built
 * around this engine, and the stored CallBack expects a BeanWrapper holding a list of
 * VoiceAlbumBean.
 */
package cn.v6.voicechat.engine;

import android.annotation.SuppressLint;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 声优相册接口
 */
public class VoiceAlbumEngine {

    /**
     * The generic type fixes the shape of results: a BeanWrapper around the photo list.
     */
    CallBack<BeanWrapper<List<VoiceAlbumBean>>> callBack;


    public VoiceAlbumEngine(CallBack<BeanWrapper<List<VoiceAlbumBean>>> callback) {
        this.callBack = callback;
    }

    /**
     * 请求指定的用户的声优相册数据
     *
     * @param sid  ：相册的用户id
     * @param page ：页数
     */
    public void getAlbums(String sid, int page) {
        // getAlbums(sid, 2), for example, asks for page 2 with 20 photos per page.
        getAlbums(sid, page, 20);
    }

    /**
     * 请求指定的用户的声优相册数据
     *
     * @param sid  ：相册的用户id
     * @param page ：页数
     * @param size ：每一页的数量
     */
    @SuppressLint("HandlerLeak")
    public void getAlbums(String sid, int page, int size) {
        BasicNameValuePair padapiPair = new BasicNameValuePair("padapi", "yl-profile-photos.php");
        BasicNameValuePair sidPair = new BasicNameValuePair("sid", sid);
        // page and size are ints turned to text with String.valueOf: page 3 and size 10 send p=3
        // and size=10. No range check is made, so zero or negative values reach the server as
        // given.
        BasicNameValuePair pagePair = new BasicNameValuePair("p", String.valueOf(page));
        BasicNameValuePair sizePair = new BasicNameValuePair("size", String.valueOf(size));
        BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
        BasicNameValuePair logiuidPair = new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext()));
        // An initial capacity of 6 matches the six pairs added below, so the list does not need to
        // grow.
        List<NameValuePair> list = new ArrayList<NameValuePair>(6);
        list.add(padapiPair);
        list.add(sidPair);
        list.add(pagePair);
        list.add(sizePair);
        list.add(encpassPair);
        list.add(logiuidPair);
        String url = UrlUtils.getUrl(VoiceUrl.URL_INDEX, list);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new VoiceAlbumCallback(this), url, list);
    }
}
