/*
 * Fetches a user's income and passes it to a BaseViewable through handleData. Error codes and
 * ResponseBean-wrapped error details go through the same method. getInstance hands out one shared
 * presenter whose engine is created once and reused. The callback uses whichever viewable is set
 * when the reply arrives, so the latest setVoiceIncomeViewable call decides who receives it.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceIncomeBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceIncomeEngine;
import cn.v6.voicechat.mvp.interfaces.BaseViewable;

public class VoiceIncomePresenter {
	BaseViewable viewable;
	private VoiceIncomeEngine incomeEngine;
	private static volatile VoiceIncomePresenter instance;
	public void setVoiceIncomeViewable(BaseViewable viewable){
		this.viewable = viewable;
	}

	/**
	 * Double-checked locking: the volatile field lets callers skip the lock once an instance
	 * exists, and the second check inside the lock stops two threads from each creating one.
	 */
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
			incomeEngine = new VoiceIncomeEngine(new CallBack<VoiceIncomeBean>() {
				@Override
				public void handleInfo(VoiceIncomeBean incomes) {
					viewable.handleData(incomes);
				}

				@Override
				public void error(int errorCode) {
					viewable.handleData(errorCode);
				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {
					viewable.handleData(new ResponseBean(errorCode, msg));
				}
			});
		}
		incomeEngine.getVoiceIncome(uid);
	}
}
