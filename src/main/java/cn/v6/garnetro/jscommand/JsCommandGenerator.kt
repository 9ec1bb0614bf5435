/*
 * Fills the shared JsCommandManager with the command classes the web bridge can reach, so the
 * dispatcher finds a command only after its class has been registered. generatorJsCommand has to
 * run before the first request is dispatched; a request for a name that is never registered, or
 * registered later, gets the not-found result. For each class, the manager creates one instance,
 * reads its name and its declared param type, and stores both under that name. This means every
 * listed class must have an accessible no-argument constructor.
 */
package cn.v6.garnetro.jscommand

import cn.v6.garnetro.jscommand.command.AccountFastBindPhoneCommand
import cn.v6.garnetro.jscommand.command.AccountSmsBindPhoneCommand
import cn.v6.garnetro.jscommand.command.AliPayAndSignCommand
import cn.v6.garnetro.jscommand.command.AppQuickLoginCommand
import cn.v6.garnetro.jscommand.command.AppShareCommand
import cn.v6.garnetro.jscommand.command.AppShareImageCommand
import cn.v6.garnetro.jscommand.command.ChangeAdsHeightCommand
import cn.v6.garnetro.jscommand.command.ChangeCenterWebViewHeightCommand
import cn.v6.garnetro.jscommand.command.CloseCommand
import cn.v6.garnetro.jscommand.command.CloseGiftStoreCommand
import cn.v6.garnetro.jscommand.command.ConfigCommand
import cn.v6.garnetro.jscommand.command.ConsumeLimitCommand
import cn.v6.garnetro.jscommand.command.DownloadImgCommand
import cn.v6.garnetro.jscommand.command.ExitRoomCommand
import cn.v6.garnetro.jscommand.command.FocusIMInputCommand
import cn.v6.garnetro.jscommand.command.GetBindingPhoneInfoCommand
import cn.v6.garnetro.jscommand.command.GetContextCommand
import cn.v6.garnetro.jscommand.command.GetDeviceInfoCommand
import cn.v6.garnetro.jscommand.command.GetLivePlayerMuteStateCommand
import cn.v6.garnetro.jscommand.command.GetVolcanoCommonParamCommand
import cn.v6.garnetro.jscommand.command.GetWebViewVisibilityCommand
import cn.v6.garnetro.jscommand.command.GetWechatCodeCommand
import cn.v6.garnetro.jscommand.command.H5LogCommand
import cn.v6.garnetro.jscommand.command.HidePopTipCommand
import cn.v6.garnetro.jscommand.command.InviteWechatFriendsToMakeMoneyCommand
import cn.v6.garnetro.jscommand.command.OpenExtensionCommand
import cn.v6.garnetro.jscommand.command.OpenGiftStoreCommand
import cn.v6.garnetro.jscommand.command.OpenIMGiftStoreCommand
import cn.v6.garnetro.jscommand.command.RequestRouteCommand
import cn.v6.garnetro.jscommand.command.SetLivePlayerMuteStateCommand
import cn.v6.garnetro.jscommand.command.ShareToFreedCommand
import cn.v6.garnetro.jscommand.command.ShareToFriendCommand
import cn.v6.garnetro.jscommand.command.ShowPopTipCommand
import cn.v6.garnetro.jscommand.command.TheWebIsNotDeadCommand
import cn.v6.garnetro.jscommand.command.UpdateMoreBtnRedNumCommand
import cn.v6.garnetro.jscommand.command.VolcABConfigCommand
import cn.v6.garnetro.jscommand.command.VolcABTestInfoCommand
import cn.v6.garnetro.jscommand.command.WithDrawToWechatCommand
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * js command 注册
 */
class JsCommandGenerator private constructor() {

    /**
     * 注册各个js command
     *
     */
    fun generatorJsCommand() {
        // Calling this more than once instantiates every class again; the manager's duplicate
        // check discards the extra instances, while their param types are recorded again under the
        // same names.
        LogUtils.dToFile("JsCommandGenerator", "generatorJsCommand--->")
        // Registration order matters only when two classes report the same command name, and then
        // the one listed first keeps its instance. To add a command, import its class and add one
        // line here. The class should implement JsCommand directly, with its param type as the
        // type argument of its first interface, or its params are decoded as EmptyJsCommandParam.
        JsCommandManager.getInstance().registerCommand(CloseCommand::class.java)
        // A class whose construction fails throws out of this method, so every class listed after
        // it stays unregistered.
        JsCommandManager.getInstance().registerCommand(RequestRouteCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ConfigCommand::class.java)
        JsCommandManager.getInstance().registerCommand(OpenExtensionCommand::class.java)
        JsCommandManager.getInstance().registerCommand(OpenGiftStoreCommand::class.java)
        JsCommandManager.getInstance().registerCommand(OpenIMGiftStoreCommand::class.java)
        JsCommandManager.getInstance().registerCommand(H5LogCommand::class.java)
        JsCommandManager.getInstance().registerCommand(AppShareCommand::class.java)
        JsCommandManager.getInstance().registerCommand(AppShareImageCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ShareToFreedCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ShareToFriendCommand::class.java)
        JsCommandManager.getInstance().registerCommand(SetLivePlayerMuteStateCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetLivePlayerMuteStateCommand::class.java)
        JsCommandManager.getInstance().registerCommand(FocusIMInputCommand::class.java)
        JsCommandManager.getInstance().registerCommand(TheWebIsNotDeadCommand::class.java)
        JsCommandManager.getInstance().registerCommand(CloseGiftStoreCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetDeviceInfoCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetWechatCodeCommand::class.java)
        JsCommandManager.getInstance().registerCommand(InviteWechatFriendsToMakeMoneyCommand::class.java)
        JsCommandManager.getInstance().registerCommand(WithDrawToWechatCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ChangeCenterWebViewHeightCommand::class.java)
        JsCommandManager.getInstance().registerCommand(AliPayAndSignCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ChangeAdsHeightCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ShowPopTipCommand::class.java)
        JsCommandManager.getInstance().registerCommand(HidePopTipCommand::class.java)
        JsCommandManager.getInstance().registerCommand(ConsumeLimitCommand::class.java)
        JsCommandManager.getInstance().registerCommand(UpdateMoreBtnRedNumCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetContextCommand::class.java)
        JsCommandManager.getInstance().registerCommand(VolcABConfigCommand::class.java)
        JsCommandManager.getInstance().registerCommand(VolcABTestInfoCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetBindingPhoneInfoCommand::class.java)
        JsCommandManager.getInstance().registerCommand(AccountFastBindPhoneCommand::class.java)
        JsCommandManager.getInstance().registerCommand(AccountSmsBindPhoneCommand::class.java)
        JsCommandManager.getInstance().registerCommand(DownloadImgCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetWebViewVisibilityCommand::class.java)
        JsCommandManager.getInstance().registerCommand(GetVolcanoCommonParamCommand::class.java)
        JsCommandManager.getInstance().registerCommand(AppQuickLoginCommand::class.java)
        // The list registers 38 classes; each is stored under whatever its getCommandName returns,
        // which the dispatcher then matches against the method field.
        JsCommandManager.getInstance().registerCommand(ExitRoomCommand::class.java)
    }

    /**
     * The holder object creates the single generator lazily on the first getInstance call, relying
     * on JVM class initialization to run it once.
     */
    private object InstanceHolder {
        val generator = JsCommandGenerator()
    }

    companion object {

        @JvmStatic
        fun getInstance(): JsCommandGenerator {
            return InstanceHolder.generator
        }
    }
}
