/*
 * Stand-in for the app's backend (test class path): marks a method of a class in stubserver.ops
 * as the handler of one padapi operation.
 */
package stubserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method takes a {@link Call} and returns the answer's content (a String, Map, List or bean,
 * written as JSON), or throws {@link Fail} for an answer with an error flag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Op {
    /** the padapi name, e.g. "coop-mobile-getUserInfo.php" */
    String value();

    /** the answer is the content itself, not wrapped in {"flag", "content"} (another service's form) */
    boolean bare() default false;
}
