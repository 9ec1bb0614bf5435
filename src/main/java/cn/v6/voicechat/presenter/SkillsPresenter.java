/*
 * Serves skill screens through engines that are built on first use: listing skills with or without
 * tags, publishing, deleting and loading prices. Views are attached by setters and can change at
 * any time, because the price callbacks read the view field when results arrive. Price results
 * come back to this presenter directly, and the other engines report through callbacks holding
 * this presenter.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.SkillPrices;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.PublishSkillsEngine;
import cn.v6.voicechat.engine.SkillPriceEngine;
import cn.v6.voicechat.engine.SkillsDelEngine;
import cn.v6.voicechat.engine.SkillsEngine;
import cn.v6.voicechat.mvp.interfaces.AudioFilterViewable;
import cn.v6.voicechat.mvp.interfaces.SkillsViewable;
import cn.v6.voicechat.mvp.interfaces.TagViewable;

public class SkillsPresenter implements CallBack<SkillPrices> {

	SkillsViewable view;

	AudioFilterViewable audioFilterView;

	private SkillsEngine skillsEngine;
	private PublishSkillsEngine publishEngine;
	private SkillsDelEngine skillsDelEngine;

	private SkillPriceEngine skillPriceEngine;

	TagViewable tagView;

	public void setSkillsViewable(SkillsViewable view) {
		this.view = view;
	}

	public void setAudioFilterViewable(AudioFilterViewable audioFilterView) {
		this.audioFilterView = audioFilterView;
	}

	public void getSkills() {
		// getSkills and getSkillsAndTags share one SkillsEngine, and whichever runs first creates
		// it.
		if (skillsEngine == null) {
			skillsEngine = createSkillsEngine();
		}
		skillsEngine.getSkills();
	}

	public void getSkillPrice() {
		if (skillPriceEngine == null) {
			skillPriceEngine = new SkillPriceEngine(this);
		}
		skillPriceEngine.getSkillPrice();
	}

	public void publishSkill(String skillName, String skillPrice, boolean isBecomeActor) {
		if (publishEngine == null) {
			publishEngine = new PublishSkillsEngine(new PublishSkillsCallback(this));
		}
		publishEngine.publishSkill(skillName, skillPrice, isBecomeActor);
	}

	/**
	 * Builds the shared skills engine in one place, so both request methods get the same callback
	 * wiring.
	 */
	private SkillsEngine createSkillsEngine() {
		return new SkillsEngine<>(new SkillsCallback(this));
	}

	public void delSkills(String sids) {
		if (skillsDelEngine == null) {
			skillsDelEngine = new SkillsDelEngine(new SkillsDelCallback(this));
		}
		skillsDelEngine.delSkill(sids);
	}

	public void getSkillsAndTags() {
		if (skillsEngine == null) {
			skillsEngine = createSkillsEngine();
		}
		skillsEngine.getSkillsAndTags();
	}

	public void setTagViewable(TagViewable tagView) {
		this.tagView = tagView;
	}

	@Override
	public void handleInfo(SkillPrices response) {
		// Skipped when no SkillsViewable is set; the audio filter and tag views never receive
		// prices here.
		if (view != null) {
			view.getSkillPrice(response.getPrices());
		}
	}

	@Override
	public void error(int failType) {
		if (view != null) {
			view.error(failType);
		}
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		if (view != null) {
			view.handleErrorInfo(code, msg);
		}
	}
}
