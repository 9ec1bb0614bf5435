/*
 * Stand-in for the app's backend (test class path): the socket wire format, written from the
 * protocol the app's socket core uses (see stubs/server/README.md).
 */
package stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A frame is a 4-byte big-endian length and that many bytes of UTF-8 text. The text is lines
 * "name=value" joined by CR LF; a "content=" line comes last and its value runs to the end.
 */
final class Frames {

    static final String CONTENT = "content";

    private Frames() {
    }

    static void write(OutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(bytes.length);
        data.write(bytes);
        data.flush();
    }

    static String read(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > (16 << 20)) {
            throw new IOException("frame length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static DataInputStream input(InputStream in) {
        return new DataInputStream(in);
    }

    /** the lines of a command; the content (if any) under "content" */
    static Map<String, String> parse(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        int start = 0;
        while (start < text.length()) {
            if (text.startsWith(CONTENT + "=", start)) {
                values.put(CONTENT, text.substring(start + CONTENT.length() + 1));
                break;
            }
            int end = text.indexOf("\r\n", start);
            String line = end < 0 ? text.substring(start) : text.substring(start, end);
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq), line.substring(eq + 1));
            }
            if (end < 0) {
                break;
            }
            start = end + 2;
        }
        return values;
    }

    /** a command's text: "command=name", the given "name=value" lines, then the content if not null */
    static String format(String command, String content, String... nameValues) {
        StringBuilder text = new StringBuilder("command=").append(command);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            text.append("\r\n").append(nameValues[i]).append('=').append(nameValues[i + 1]);
        }
        if (content != null) {
            text.append("\r\n").append(CONTENT).append('=').append(content);
        }
        return text.toString();
    }
}
