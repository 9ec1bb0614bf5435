/*
 * Immutable: every field is final and set once by the constructor. The class offers only getters
 * and a toString that prints all seven fields for logs. All values are strings, so numbers such as
 * playerBottom arrive as text.
 */
package cn.v6.garnetro.jscommand;

/**
 * jsEntry时附带的当前webView信息（SixRoomWebViewJavascript.appendExtraData写入，Gson解析）
 */
public class JsCommandExtra {

    /**
     * webView打开的原始地址
     */
    private final String originalUrl;
    private final String playerBottom;
    private final String webViewType;
    /**
     * SixRoomJsCallbackImpl's getter of the same name answers the web view's hashCode as text, or
     * null when it has no web view.
     */
    private final String webViewId;
    /**
     * 广告位，可能为空
     */
    private final String adsPosition;
    /**
     * SixRoomJsCallbackImpl's getter of the same name answers null.
     */
    private final String roomType;
    /**
     * SixRoomJsCallbackImpl's getter of the same name answers "visible" or "hidden".
     */
    private final String webViewVisibilityState;

    public JsCommandExtra(String originalUrl, String playerBottom, String webViewType, String webViewId,
                          String adsPosition, String roomType, String webViewVisibilityState) {
        this.originalUrl = originalUrl;
        this.playerBottom = playerBottom;
        this.webViewType = webViewType;
        this.webViewId = webViewId;
        this.adsPosition = adsPosition;
        this.roomType = roomType;
        this.webViewVisibilityState = webViewVisibilityState;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getPlayerBottom() {
        return playerBottom;
    }

    public String getWebViewType() {
        return webViewType;
    }

    public String getWebViewId() {
        return webViewId;
    }

    public String getAdsPosition() {
        return adsPosition;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getWebViewVisibilityState() {
        return webViewVisibilityState;
    }

    @Override
    public String toString() {
        return "JsCommandExtra{originalUrl='" + originalUrl + "', playerBottom='" + playerBottom + "', webViewType='" + webViewType
                + "', webViewId='" + webViewId + "', adsPosition='" + adsPosition + "', roomType='" + roomType
                + "', webViewVisibilityState='" + webViewVisibilityState + "'}";
    }
}
