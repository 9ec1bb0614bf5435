/*
 * Reuses the stranger list screen with its own title. The listing rule is replaced entirely by
 * MessageTargetId.isFilterStrangerCollectionTargetId, so the parent's system-account and
 * relationship checks do not apply here.
 */
package cn.v6.im6moudle.activity;

import cn.v6.im6moudle.message.MessageTargetId;

import com.example.im6moudle.R;

/**
 * 陌生人折叠: 收进陌生人消息里的私聊会话(没有被单独展开的陌生人)
 */
public class StrangerCollectionListActivity extends StrangerListActivity {

    @Override
    public int getTitleRes() {
        return R.string.im_stranger_collection_title;
    }

    @Override
    public boolean isListed(String targetId) {
        return MessageTargetId.isFilterStrangerCollectionTargetId(targetId);
    }
}
