/*
 * View callbacks for skills: the SkillsBean list, untyped results of publishing or deleting a
 * skill, price options as strings, and errors by code and message or by index.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.SkillsBean;

import java.util.List;

/**
 * @Description: 擅长技能标签接口
 */
public interface SkillsViewable {
    void handleErrorInfo(String code, String msg);
    void error(int index);
    void getSkills(List<SkillsBean> list);
    void publishSkills(Object object);
    void delSkill(Object object);
    void getSkillPrice(List<String> list);
}
