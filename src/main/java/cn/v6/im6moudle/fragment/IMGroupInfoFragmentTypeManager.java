package cn.v6.im6moudle.fragment;

/**
 * 群组信息  管理员身份
 */

public class IMGroupInfoFragmentTypeManager extends IMGroupInfoBaseFragment {

    @Override
    public boolean isManager() {
        return true;
    }

    @Override
    public String getUtype() {
        return "2";
    }
}
