/*
 * Stand-in for the app's backend (test class path): one HTTP request to an operation.
 */
package stubserver;

import java.util.Collections;
import java.util.Map;

/**
 * What an operation sees: its padapi, the request's fields (query string and form body together;
 * the body wins), the uploaded files of a multipart body, the data, and the backend (to push
 * socket messages).
 */
public final class Call {

    public final String padapi;
    public final State state;
    public final Backend backend;
    private final Map<String, String> params;
    private final Map<String, byte[]> files;

    Call(String padapi, Map<String, String> params, Map<String, byte[]> files, State state, Backend backend) {
        this.padapi = padapi;
        this.params = params;
        this.files = files;
        this.state = state;
        this.backend = backend;
    }

    /** the field, or null */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String absent) {
        String value = params.get(name);
        return value == null ? absent : value;
    }

    /** the field; Fail 1001 when it is absent or empty */
    public String require(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw Fail.badParam(name);
        }
        return value;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** an uploaded file by its form field name, or null */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** the user of the request's login token (field encpass); Fail 203 without a valid one */
    public Map<String, Object> loginUser() {
        Map<String, Object> user = state.userByEncpass(param("encpass"));
        if (user == null) {
            throw Fail.notLoggedIn();
        }
        return user;
    }
}
