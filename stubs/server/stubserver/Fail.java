/*
 * Stand-in for the app's backend (test class path): an answer with an error flag.
 */
package stubserver;

/** Thrown by an operation: the answer is {"flag": flag, "content": message}. */
public class Fail extends RuntimeException {

    public final String flag;

    public Fail(String flag, String message) {
        super(message);
        this.flag = flag;
    }

    /** the flag the app treats as "logged out" */
    public static Fail notLoggedIn() {
        return new Fail("203", "登录已失效，请重新登录");
    }

    public static Fail badParam(String name) {
        return new Fail("1001", "参数错误：" + name);
    }
}
