/*
 * Receives the loaded VoiceIncomeBean for display.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.VoiceIncomeBean;

public interface VoiceIncomeViewable {

    void getVoiceIncomes(VoiceIncomeBean bean);
}
