/*
 * An exception whose message is the leak stack trace string handed to its constructor.
 */
package cn.v6.monitor.exception

class KoomMemoryOverflowException(leakStacktrace: String) : Exception(leakStacktrace)
