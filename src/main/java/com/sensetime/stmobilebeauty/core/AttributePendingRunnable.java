package com.sensetime.stmobilebeauty.core;

/**
 * Posted a second after a face was described: asks for the next description.
 */
final class AttributePendingRunnable implements Runnable {

    private final STNativeProxy proxy;

    AttributePendingRunnable(STNativeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        STNativeProxy.markAttributePending(proxy);
    }
}
