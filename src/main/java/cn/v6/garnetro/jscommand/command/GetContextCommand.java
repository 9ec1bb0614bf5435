/*
 * Answers the page's getContext command with a JsAnalyticBean serialised to text. It holds the
 * player position, web view type, room type, share source uid, and a flag for the UI mode, mostly
 * taken from the command's extra. It returns code "0" with that text, or a generated failure when
 * no parameters arrive.
 */
package cn.v6.garnetro.jscommand.command;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.jscommand.JsCommand;
import cn.v6.garnetro.jscommand.JsCommandParam;
import cn.v6.garnetro.jscommand.JsCommandResult;
import cn.v6.garnetro.jscommand.JsCommandResultGenerator;
import cn.v6.garnetro.v6library.bean.JsAnalyticBean;
import cn.v6.garnetro.v6library.utils.AppConstants;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.Switcher;

public class GetContextCommand implements JsCommand<JsCommandParam> {

    public static final String logTag = "GetContextCommand";
    @Override
    public @NonNull JsCommandResult<Object> execute(@NonNull Context context, @Nullable JsCommandParam commandParams) {
        LogUtils.wToFile(logTag + "appGetContext--->");
        // With null params there is no extra to read, so the failure result is returned.
        if (commandParams != null) {
            JsAnalyticBean jsAnalyticBean = new JsAnalyticBean();
            jsAnalyticBean.setPlayerBottom(commandParams.getExtra().getPlayerBottom());
            jsAnalyticBean.setWebviewType(commandParams.getExtra().getWebViewType());
            // Room type is stored as a string: 2 becomes "2".
            jsAnalyticBean.setRoomType(String.valueOf(commandParams.getExtra().getRoomType()));
            jsAnalyticBean.setFromUid(AppConstants.Companion.getShareFrom());
            // Extra is "1" when Switcher.isShiLiuUI() is true and "0" otherwise.
            jsAnalyticBean.setExtra(Switcher.isShiLiuUI()?"1" : "0");
            // An empty bean text is replaced by "(null)", so the page never receives an empty
            // payload.
            String tJson = TextUtils.isEmpty(jsAnalyticBean.toString())?"(null)":jsAnalyticBean.toString();
            LogUtils.wToFile(logTag + "appGetContext--->tJson==" + tJson);
            return new JsCommandResult<>("0", tJson);
        }
        return JsCommandResultGenerator.generateFail();
    }

    @Override
    public @NonNull String getCommandName() {
        return "getContext";
    }
}
