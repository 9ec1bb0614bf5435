package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.VoiceIncome;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceIncomeEngine;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

public class VoiceIncomePresenter {
	BaseViewable viewable;
	private VoiceIncomeEngine incomeEngine;
	/**
	 * volatile makes sure other threads see a fully built instance under double-checked locking.
	 */
	private static volatile VoiceIncomePresenter instance;
	/**
	 * Shared by every caller of the singleton. Each call replaces the viewable that gets results.
	 */
	public void setVoiceIncomeViewable(BaseViewable viewable){
		this.viewable = viewable;
	}

	public static VoiceIncomePresenter getInstance(){
		if (instance ==null){
			synchronized (VoiceIncomePresenter.class){
				if (instance == null){
					instance = new VoiceIncomePresenter();
				}
			}
		}
		return instance;
	}

	/**
	 * Gets the voice income
	 * @param uid
	 */
	public void getVoiceIncomes(String uid) {
		if(incomeEngine==null){
			// The engine lives as long as the singleton. Its callbacks read the current viewable
			// when they fire.
			incomeEngine = new VoiceIncomeEngine(new CallBack<VoiceIncome>() {
				@Override
				public void handleInfo(VoiceIncome incomes) {
					viewable.showIncomeDatas(incomes);
				}

				@Override
				public void error(int errorCode) {
					viewable.handleError(errorCode,"");
				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {
					// The code must parse as an int.
					viewable.handleError(Integer.parseInt(errorCode),msg);
				}
			});
		}
		incomeEngine.getVoiceIncome(uid);
	}
}
