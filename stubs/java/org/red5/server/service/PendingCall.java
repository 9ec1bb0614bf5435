/*
 * Unlike red5's PendingCall, the result is fixed at construction and no call status is kept.
 */
package org.red5.server.service;

/**
 * Stand-in for red5's PendingCall, written for this program.
 */
public class PendingCall implements IPendingServiceCall {

    private final String serviceMethodName;
    private final Object[] arguments;
    private final Object result;

    public PendingCall(String serviceMethodName, Object[] arguments, Object result) {
        this.serviceMethodName = serviceMethodName;
        this.arguments = arguments;
        this.result = result;
    }

    @Override
    public String getServiceMethodName() {
        return serviceMethodName;
    }

    @Override
    public Object[] getArguments() {
        return arguments;
    }

    @Override
    public Object getResult() {
        return result;
    }
}
