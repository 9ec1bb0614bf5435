package cn.v6.im6moudle.fragment;

/**
 * 群组信息  粉丝群群主身份: 群主的一切, 另有粉丝群的设置
 */

public class IMGroupInfoFragmentTypeFansOwner extends IMGroupInfoFragmentTypeOwner {

    @Override
    public boolean isFansCreator() {
        return true;
    }
}
