/*
 * Enum with two view lifecycle events: attach and detach.
 */
package com.common.base.autodispose.event

enum class ViewEvent {
    ATTACH,
    DETACH
}
