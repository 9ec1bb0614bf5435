/*
 * Serializable wrapper around one DetailMessage, held in the mutable content property.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

class VideoLoveMsgBean(var content: DetailMessage) : Serializable
