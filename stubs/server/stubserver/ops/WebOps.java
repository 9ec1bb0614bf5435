/*
 * Stand-in for the app's backend (test class path): the operations that the H5 pages' commands
 * reach — a line shared to the user's feed (message-message_add.php) is kept in the "messages" table —
 * and the Alipay password-free payment contract of the recharge settings (paySign-*): the user's
 * "alipay_nopwd" is "1" once signed. The sign request's parameters are sealed as the app reads them
 * (AES/CBC with the payment key the app holds, {@link #PAY_MSG_KEY}, the key's first 16 bytes as the
 * vector, Base64); signing goes on at Alipay, which is not here, so no contract is ever made (unpaid).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class WebOps {

    /** the payment key the app holds (its Config.PAY_MSG_KEY) */
    static final String PAY_MSG_KEY = "garnetro-paysign";

    @Op("message-message_add.php")
    public Object addMessage(Call call) {
        Map<String, Object> user = call.loginUser();
        String msg = call.param("msg", "").trim();
        if (msg.isEmpty()) {
            throw new Fail("104", "内容不能为空");
        }
        call.state.insert("messages", "id", call.state.newId(), "uid", user.get("uid"), "msg", msg,
                "src", call.param("src", ""));
        return "1";
    }

    @Op("paySign-getSignInfo.php")
    public Object getSignInfo(Call call) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("is_signed_nopwd", "1".equals(String.valueOf(call.loginUser().get("alipay_nopwd"))) ? "1" : "0");
        return content;
    }

    @Op("paySign-signPayNoPwd.php")
    public Object signPayNoPwd(Call call) {
        Map<String, Object> user = call.loginUser();
        if (!"1".equals(call.param("op_type", "")) || !"1".equals(call.param("payment_type", ""))) {
            throw new Fail("104", "参数错误");
        }
        return seal("uid=" + user.get("uid") + "&op_type=1&payment_type=1&order=" + call.state.newId());
    }

    private static String seal(String params) {
        byte[] key = PAY_MSG_KEY.getBytes(StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(params.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Op("paySign-unSignPayNoPwd.php")
    public Object unSignPayNoPwd(Call call) {
        Map<String, Object> user = call.loginUser();
        if (!"1".equals(String.valueOf(user.get("alipay_nopwd")))) {
            throw new Fail("105", "您未开通小额免密支付");
        }
        user.put("alipay_nopwd", "0");
        return "已关闭小额免密支付";
    }
}
