/*
 * View callbacks that receive skill and tag lists together, plus errors either by code and message
 * or by index.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.Tag;

import java.util.List;

public interface AudioFilterViewable {
    void handleErrorInfo(String code, String msg);
    void error(int index);
    void getSkillsAndTags(List<SkillsBean> skillsBean, List<Tag> tags);
}
