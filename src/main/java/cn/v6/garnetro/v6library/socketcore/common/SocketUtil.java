/*
 * Builds the text of the login, disconnect and sendmessage commands through TcpCommand, and
 * converts content to and from the enc=yes form: UTF-8, gzip, then Base64 without line wrapping.
 * generateCmd wraps a body as {"t", "content"} and passes it to messageCommand, which puts the
 * JSON string in the command's content line. decryptContent(encryptContent(s), true) returns s.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 聊天 socket 命令的生成，以及内容的编码（enc=yes：UTF-8 文字经 gzip 压缩后 Base64）
 */
public class SocketUtil {

    /**
     * Command names written into and compared with the command line; TcpPipe, for example, checks
     * received commands against COMMAND_RESULT.
     */
    public static final String COMMAND_LOGIN = "login";
    public static final String COMMAND_DISCONNECT = "disconnect";
    public static final String COMMAND_SEND_MESSAGE = "sendmessage";
    public static final String COMMAND_RECEIVE_MESSAGE = "receivemessage";
    public static final String COMMAND_RESULT = "result";

    /**
     * 登录聊天：用户、凭证与房间
     */
    public static String loginCommand(String uid, String encpass, String roomId) {
        // For example, uid "1", encpass "p" and roomId "9" give
        // "command=login\r\nuid=1\r\nencpass=p\r\nrid=9". A null argument becomes an empty value.
        return new TcpCommand(COMMAND_LOGIN)
                .put("uid", uid)
                .put("encpass", encpass)
                .put("rid", roomId)
                .toString();
    }

    public static String disconnectCommand() {
        return new TcpCommand(COMMAND_DISCONNECT).toString();
    }

    /**
     * 发送一条消息：{"t": t, "content": body}；body 为 null 时 content 为空对象
     */
    public static String generateCmd(JSONObject body, String t) {
        JSONObject message = new JSONObject();
        try {
            message.put("t", t);
            message.put("content", body == null ? new JSONObject() : body);
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, which these fixed keys and
            // values cannot produce, so failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return messageCommand(message);
    }

    /**
     * 把已有 "t" 的消息包装成发送命令
     */
    public static String messageCommand(JSONObject message) {
        // The content line is written last and keeps its text unchanged, so the JSON needs no
        // escaping of newlines.
        return new TcpCommand(COMMAND_SEND_MESSAGE).setContent(message.toString()).toString();
    }

    public static String encryptContent(String content) {
        if (content == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(content.getBytes(StandardCharsets.UTF_8));
            }
            // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * enc 为 false 时原样返回；否则还原 encryptContent 的结果，不能还原时返回 ""
     */
    public static String decryptContent(String content, boolean enc) {
        // null is returned as null, and with enc false the text passes through unchanged.
        if (!enc || content == null) {
            return content;
        }
        try (GZIPInputStream gzip = new GZIPInputStream(
                new ByteArrayInputStream(Base64.decode(content, Base64.NO_WRAP)))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            // Bad Base64 (IllegalArgumentException) or data that is not gzip (IOException) yields
            // "" rather than an exception.
            return "";
        }
    }
}
