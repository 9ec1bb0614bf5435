/*
 * Stand-in for the app's backend (test class path): marks a method of a class in stubserver.ops
 * as the handler of one IM-socket message type (the "t" of a sendmessage command).
 */
package stubserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** As {@link ChatMessage}, for the IM socket. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ImMessage {
    String value();
}
