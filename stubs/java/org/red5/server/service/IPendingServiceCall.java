package org.red5.server.service;

/**
 * Stand-in for red5's service call, written for this program: a call's method, arguments and the
 * result that came back.
 */
public interface IPendingServiceCall {

    String getServiceMethodName();

    Object[] getArguments();

    Object getResult();
}
