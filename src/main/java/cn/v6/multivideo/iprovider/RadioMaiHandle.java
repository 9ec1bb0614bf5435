package cn.v6.multivideo.iprovider;

/**
 * 语音房的上麦: 要录音权限, 有了再申请麦位
 */
public interface RadioMaiHandle {

    /**
     * 申请上麦位 seat; isLoveStep 为相亲玩法的选人阶段, 这时按自己的性别上麦
     */
    void checkRecordPermission(String seat, boolean isLoveStep);

    void onDestroy();
}
