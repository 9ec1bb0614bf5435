package com.common.bus

class TargetIdFilter(private val expectedId: String) : (String) -> Boolean {
    /**
     * Returns true only when targetId differs from expectedId.
     */
    override fun invoke(targetId: String) = targetId != expectedId
}
