/*
 * Fills the launch intent for the local video crop screen with extras taken from the picked video
 * and the crop parameters, plus several fixed settings. The quality level is converted from the
 * plugin's enum to the SDK's VideoQuality by toVideoQuality before it is stored.
 */
package cn.v6.smallvideo.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import cn.v6.garnetro.bean.VideoInfo;
import cn.v6.garnetro.smallvideo.bean.VideoCropParams;
import cn.v6.garnetro.smallvideo.view.BasePluginVideoInfo;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

public class PluginVideoInfo extends BasePluginVideoInfo {


    public PluginVideoInfo(Context context) {
        this(context, null);
    }

    public PluginVideoInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginVideoInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Writes into the intent passed in and returns that same object, so any earlier extras under
     * these keys are overwritten; videoInfo and videoCropParams must not be null.
     */
    @Override
    public Intent getToLocalViewIntent(Intent intent, VideoInfo videoInfo, VideoCropParams videoCropParams) {
        intent.putExtra("video_path", videoInfo.getPath());//源路径
        intent.putExtra("video_resolution", videoCropParams.getResolution());//分辨率
        // The crop fill mode is fixed to SCALE and does not depend on videoCropParams.
        intent.putExtra("crop_mode", VideoDisplayMode.SCALE);//压缩填充模式
        intent.putExtra("video_quality", toVideoQuality(videoCropParams));//压缩质量
        intent.putExtra("video_gop", 125);//关键帧间隔
        intent.putExtra("video_bitrate", videoCropParams.getBitRate());//比特率
        intent.putExtra("video_framerate", videoCropParams.getFrameRate());//帧率
        intent.putExtra("video_ratio", 2);//宽高比
        // 5 * 1000 gives 5000 and 3 * 60 * 1000 gives 180000, the lower and upper crop duration
        // bounds in the same unit.
        intent.putExtra("min_crop_duration", 5 * 1000);//最短裁剪时长
        intent.putExtra("max_crop_duration", 3 * 60 * 1000);//最长裁剪时长
        intent.putExtra("action", 0);
        intent.putExtra("crop_use_gpu", videoCropParams.isGpuCut());//是否使用GPU裁剪
        intent.putExtra("video_codec", videoCropParams.getVc());//设置编码格式
        return intent;
    }

    public final VideoQuality toVideoQuality(VideoCropParams videoCropParams) {
        VideoQuality quality;
        // Each level maps to the SDK level of the same name; SSD and any unlisted value fall
        // through to SSD, and a null quality throws NullPointerException at this switch.
        switch (videoCropParams.getQuality()) {
            case EPD:
                quality = VideoQuality.EPD;
                break;
            case PD:
                quality = VideoQuality.PD;
                break;
            case LD:
                quality = VideoQuality.LD;
                break;
            case SD:
                quality = VideoQuality.SD;
                break;
            case HD:
                quality = VideoQuality.HD;
                break;
            case SSD:
            default:
                quality = VideoQuality.SSD;
                break;
        }
        return quality;
    }

}
