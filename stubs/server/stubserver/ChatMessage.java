/*
 * Stand-in for the app's backend (test class path): marks a method of a class in stubserver.ops
 * as the handler of one chat-socket message type (the "t" of a sendmessage command).
 */
package stubserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method takes a {@link SocketCall} and returns the content of the reply to a message that
 * carries an ask id (or throws {@link Fail}); it may also push messages to rooms or users.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ChatMessage {
    String value();
}
