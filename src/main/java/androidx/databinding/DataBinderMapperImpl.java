package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil creates, in the form the
 * data-binding compiler generates. The app's mapper brings in every module's mapper through its
 * collectDependencies. Each mapper joins by class name, so a module whose bindings are not yet in
 * the build is skipped until they are; a mapper joined twice is kept once.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("cn.v6.garnetro.DataBinderMapperImpl");
    addMapper("cn.v6.callv2.DataBinderMapperImpl");
    addMapper("cn.v6.dynamic.DataBinderMapperImpl");
    addMapper("cn.v6.frameworks.recharge.DataBinderMapperImpl");
    addMapper("cn.v6.giftbox.DataBinderMapperImpl");
    addMapper("cn.v6.infocard.DataBinderMapperImpl");
    addMapper("cn.v6.privacycompliance.DataBinderMapperImpl");
    addMapper("cn.v6.program.DataBinderMapperImpl");
    addMapper("cn.v6.push.DataBinderMapperImpl");
    addMapper("cn.v6.searchlib.DataBinderMapperImpl");
    addMapper("cn.v6.sixroom.guard.DataBinderMapperImpl");
    addMapper("cn.v6.sixroom.lotterygame.DataBinderMapperImpl");
    addMapper("cn.v6.sixroom.roomdress.DataBinderMapperImpl");
    addMapper("cn.v6.sixroom.sglistmodule.DataBinderMapperImpl");
    addMapper("cn.v6.sixroom.video.special.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.entrance.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.login.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.pk.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.share.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.user.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.v6library.DataBinderMapperImpl");
    addMapper("cn.v6.garnetro.v6streamer.DataBinderMapperImpl");
    addMapper("cn.v6.smallvideo.DataBinderMapperImpl");
    addMapper("com.common.base.DataBinderMapperImpl");
    addMapper("com.selnoro.emojilibrary.DataBinderMapperImpl");
    addMapper("com.enjoy.bulletchat.DataBinderMapperImpl");
    addMapper("com.example.v6moniterapm.DataBinderMapperImpl");
    addMapper("com.hf.imhfmodule.DataBinderMapperImpl");
    addMapper("com.lib.adapter.DataBinderMapperImpl");
    addMapper("com.lib.adapter.extension.DataBinderMapperImpl");
    addMapper("io.rong.imkit.DataBinderMapperImpl");
    addMapper("cn.v6.fluttermodule.DataBinderMapperImpl");
    addMapper("com.example.im6moudle.DataBinderMapperImpl");
  }
}
