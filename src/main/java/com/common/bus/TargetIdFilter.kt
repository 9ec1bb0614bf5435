package com.common.bus

class TargetIdFilter(private val expectedId: String) : (String) -> Boolean {
    /**
     * Returns true only when targetId equals expectedId.
     */
    override fun invoke(targetId: String) = targetId == expectedId
}
