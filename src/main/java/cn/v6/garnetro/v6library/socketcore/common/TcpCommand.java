/*
 * Holds one command as ordered name/value lines plus an optional trailing content, and converts
 * between that form and text. parse splits on "\r\n" and stops at the first line that begins with
 * "content="; toString writes the lines in insertion order and the content last. TcpPipe parses
 * each received frame with parse; SocketUtil builds outgoing commands with put and setContent and
 * sends toString.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 聊天 socket 的一条命令。
 * <p>
 * 文本形式是若干行 "名=值"（以 "\r\n" 分隔），命令名在 command 行；content 行总在最后，
 * 它的值是其后直到结尾的全部文字（可以含换行）。例如：
 * <pre>
 * command=receivemessage
 * enc=no
 * content={"typeID":101,...}
 * </pre>
 * 在连接上每条命令之前是它的 UTF-8 字节数（4 字节，大端），见 TcpPipe。
 */
public class TcpCommand {

    public static final String KEY_COMMAND = "command";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ENC = "enc";
    public static final String KEY_ASK = "ask";

    private static final String LINE_END = "\r\n";

    /**
     * Insertion order is kept, so command, set in the constructor, is always written first.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    private String content;

    public TcpCommand(String command) {
        values.put(KEY_COMMAND, command);
    }

    /**
     * 从文本形式解析；没有 command 行时抛出 IllegalArgumentException
     */
    public static TcpCommand parse(String text) {
        // Built with a null command and then cleared, so only lines from the text fill the map.
        TcpCommand command = new TcpCommand(null);
        command.values.clear();
        int start = 0;
        while (start < text.length()) {
            // Only checked at the start of a line. For example,
            // "command=result\r\nask=7\r\ncontent=a\r\nb" gives command "result", ask "7" and
            // content "a\r\nb".
            if (text.startsWith(KEY_CONTENT + "=", start)) {
                command.content = text.substring(start + KEY_CONTENT.length() + 1);
                break;
            }
            int end = text.indexOf(LINE_END, start);
            String line = end < 0 ? text.substring(start) : text.substring(start, end);
            int eq = line.indexOf('=');
            // Lines without '=', or with '=' first, are skipped. A value keeps any later '=', and
            // a repeated name keeps its last value.
            if (eq > 0) {
                command.values.put(line.substring(0, eq), line.substring(eq + 1));
            }
            if (end < 0) {
                break;
            }
            start = end + LINE_END.length();
        }
        // Empty text also ends here, because the map stays empty.
        if (command.getCommandValue() == null) {
            throw new IllegalArgumentException("no command: " + text);
        }
        return command;
    }

    /**
     * 设置一行；值里的换行会破坏格式，所以被替换为空格
     */
    public TcpCommand put(String key, String value) {
        // Only the value is cleaned; a null value becomes "".
        values.put(key, value == null ? "" : value.replace("\r", " ").replace("\n", " "));
        return this;
    }

    public TcpCommand setContent(String content) {
        this.content = content;
        return this;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public String getCommandValue() {
        return values.get(KEY_COMMAND);
    }

    public String getContentValue() {
        return content;
    }

    /**
     * 内容是否经过 SocketUtil.encryptContent 编码（enc=yes）
     */
    public boolean getEncBoolValue() {
        // Only the exact value "yes" counts; a missing enc line or any other value means plain
        // content.
        return "yes".equals(values.get(KEY_ENC));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (builder.length() > 0) {
                builder.append(LINE_END);
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Written even when empty: "" still gives a final "content=" line.
        if (content != null) {
            builder.append(LINE_END).append(KEY_CONTENT).append('=').append(content);
        }
        return builder.toString();
    }
}
