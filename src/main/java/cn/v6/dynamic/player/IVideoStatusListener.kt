package cn.v6.dynamic.player

/**
 * Told of a video player's state; IVideoPlayer.setIVideoStatusListener hands it to the player.
 * Nothing in the program implements a player or a listener yet, so no callback is named.
 */
interface IVideoStatusListener
