package cn.v6.monitor.exception

/**
 * A stream that could not be played; the message tells the player state and the address.
 */
class PlayErrorException(message: String) : Exception(message)
