/*
 * Loads a hot recommendation list for a first-level type and drives the view's loading, empty and
 * network-error states. Each request records its type in currentKey, and replies carry the key
 * they were made for. Only a reply matching the latest key replaces recommendList, so a slower
 * reply for an earlier type is dropped. getInitData returns the same list object the presenter
 * refills.
 */
package cn.v6.voicechat.presenter;

import android.text.TextUtils;

import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.engine.VoiceHotEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceHotPresenter implements VoiceHotEngine.VoiceHotEngineListener {

	public interface VoiceHotViewable{

		void showError(int errorCode);
		void showLoading();
		void hideLoading();
		void showHotView();
		void showError(String errorCode, String msg);

		void showEmptyView();
		void hideEmptyView();
		void showNetErrorView();
		void hideNetErrorView();
	}

	private HashMap<String,List<VoiceRecommendBean>> dataCache = new HashMap<>();

	private List<VoiceRecommendBean> recommendList = new ArrayList<>();

	//记录当前请求的第一个类型
	private String currentKey = "";

	private VoiceHotEngine hotEngine = new VoiceHotEngine(this);
	private VoiceHotViewable viewable;

	public VoiceHotPresenter(VoiceHotViewable viewable) {
		this.viewable = viewable;
	}

	public List<VoiceRecommendBean> getInitData(){
		return recommendList;
	}

	public void getOnlineData(String firstType){
        currentKey = firstType;
		// The list is emptied before the request, so an error reply for this request finds it
		// empty and shows the network-error view.
		recommendList.clear();
		viewable.showLoading();
		hotEngine.getHotData(firstType);
	}

	@Override
	public void handleErrorInfo(String errorCode, String msg) {
		viewable.hideLoading();
		viewable.showError(errorCode, msg);
		if(recommendList.size()==0){
			viewable.hideEmptyView();
			viewable.showNetErrorView();
		}
	}

	@Override
	public void handleInfo(List<VoiceRecommendBean> hotDatas,String key) {
		// Keys match when both are empty (null or "") or when they are equal. For example,
		// currentKey "a" and reply key "b" do not match, so that reply is ignored and loading
		// stays shown.
		if((TextUtils.isEmpty(currentKey)&&TextUtils.isEmpty(key))||!TextUtils.isEmpty(currentKey)&&currentKey.equals(key)){
			recommendList.clear();
			recommendList.addAll(hotDatas);
			viewable.showHotView();
			viewable.hideLoading();
            // A matching reply with no rows shows the empty view and hides the network-error view.
            if(recommendList.size()==0){
                viewable.showEmptyView();
                viewable.hideNetErrorView();
            }
		}
	}

	@Override
	public void error(int errorCode) {
		viewable.hideLoading();
		viewable.showError(errorCode);
		if(recommendList.size()==0){
			viewable.hideEmptyView();
			viewable.showNetErrorView();
		}
	}


}
