package com.sensetime.stmobilebeauty.core;

/**
 * Posted a second after a face was described: asks for the next description.
 */
final class CountdownMapper implements Runnable {

    private final STNativeProxy proxy;

    CountdownMapper(STNativeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        STNativeProxy.markAttributePending(proxy);
    }
}
