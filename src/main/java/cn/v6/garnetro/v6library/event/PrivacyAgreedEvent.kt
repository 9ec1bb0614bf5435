/*
 * A BaseEvent subclass with no fields, so receivers can tell it apart only by its type.
 */
package cn.v6.garnetro.v6library.event

import com.common.bus.BaseEvent

class PrivacyAgreedEvent : BaseEvent()
