package cn.v6.im6moudle.fragment;

/**
 * 群组信息  普通群成员身份
 */

public class IMGroupInfoFragmentTypeNormal extends IMGroupInfoBaseFragment {

    @Override
    public String getUtype() {
        return "3";
    }
}
