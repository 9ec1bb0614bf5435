package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil creates, in the form the
 * data-binding compiler generates. The app's mapper brings in every module's mapper through its
 * collectDependencies. Each module's mapper (its package's DataBinderMapperImpl) joins by name, so
 * a module whose bindings are not yet in the build is skipped until they are; a mapper joined
 * twice is kept once.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("cn.v6.garnetro");
    addMapper("cn.v6.callv2");
    addMapper("cn.v6.dynamic");
    addMapper("cn.v6.frameworks.recharge");
    addMapper("cn.v6.giftbox");
    addMapper("cn.v6.infocard");
    addMapper("cn.v6.privacycompliance");
    addMapper("cn.v6.program");
    addMapper("cn.v6.push");
    addMapper("cn.v6.searchlib");
    addMapper("cn.v6.sixroom.guard");
    addMapper("cn.v6.sixroom.lotterygame");
    addMapper("cn.v6.sixroom.roomdress");
    addMapper("cn.v6.sixroom.sglistmodule");
    addMapper("cn.v6.sixroom.video.special");
    addMapper("cn.v6.garnetro.entrance");
    addMapper("cn.v6.garnetro.login");
    addMapper("cn.v6.garnetro.pk");
    addMapper("cn.v6.garnetro.share");
    addMapper("cn.v6.garnetro.user");
    addMapper("cn.v6.garnetro.v6library");
    addMapper("cn.v6.garnetro.v6streamer");
    addMapper("cn.v6.smallvideo");
    addMapper("com.common.base");
    addMapper("com.selnoro.emojilibrary");
    addMapper("com.enjoy.bulletchat");
    addMapper("com.example.v6moniterapm");
    addMapper("com.hf.imhfmodule");
    addMapper("com.lib.adapter");
    addMapper("com.lib.adapter.extension");
    addMapper("io.rong.imkit");
    addMapper("cn.v6.fluttermodule");
    addMapper("com.example.im6moudle");
  }
}
