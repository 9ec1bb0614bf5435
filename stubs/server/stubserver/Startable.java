/*
 * Stand-in for the app's backend (test class path): a part of the backend with its own start.
 */
package stubserver;

/**
 * A class in stubserver.ops that implements this is started with the backend, after the
 * operations are registered: for a server with a wire protocol of its own (and its own setting).
 */
public interface Startable {

    void start(Backend backend) throws java.io.IOException;
}
