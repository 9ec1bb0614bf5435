/*
 * Shares one instance per UseCase class among holder ids. obtainUseCase registers the holder and,
 * for a class not yet present, builds it with its no-argument constructor and opens it.
 * cleanUseCase removes a holder from every entry, calls clean on each affected use case, and calls
 * close on any that has no holder left. Both paths lock on the factory object.
 */
package com.common.base.model.usecase

import java.util.UUID

/**
 * UseCase 享元工厂: 同一类型的 UseCase 在进程中只有一个实例, 被多个持有者共享.
 * 第一个持有者取用时创建并 open, 最后一个持有者清理时 close 并移除.
 */
object UseCaseFlyweightFactory {

    private class Entry(val useCase: UseCase) {
        val holderIds = LinkedHashSet<String>()
    }

    private val entries = LinkedHashMap<Class<out UseCase>, Entry>()

    @JvmStatic
    fun <T : UseCase> obtainUseCase(holder: UseCaseHolder, useCaseClass: Class<T>): T {
        return obtainUseCase(holder.getHolderId(), useCaseClass)
    }

    @JvmStatic
    @Synchronized
    fun <T : UseCase> obtainUseCase(holderId: String, useCaseClass: Class<T>): T {
        val entry = entries.getOrPut(useCaseClass) {
            Entry(useCaseClass.getDeclaredConstructor().newInstance()).also { it.useCase.open() }
        }
        // A set, so a holder that obtains the same class twice is still released by one
        // cleanUseCase.
        entry.holderIds.add(holderId)
        return useCaseClass.cast(entry.useCase)!!
    }

    /**
     * 取用一个 UseCase, 用一个新的 holderId 持有, 由返回值的 close 释放
     */
    @JvmStatic
    fun <T : UseCase> createCloseableUseCase(useCaseClass: Class<T>): CloseableUseCase {
        val holderId = UUID.randomUUID().toString()
        return CloseableUseCase(obtainUseCase(holderId, useCaseClass), holderId)
    }

    /**
     * 释放 holderId 持有的全部 UseCase
     */
    @JvmStatic
    fun cleanUseCase(holderId: String) {
        val closed = ArrayList<UseCase>()
        val cleaned = ArrayList<UseCase>()
        synchronized(this) {
            val iterator = entries.values.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (!entry.holderIds.remove(holderId)) {
                    continue
                }
                cleaned.add(entry.useCase)
                if (entry.holderIds.isEmpty()) {
                    iterator.remove()
                    closed.add(entry.useCase)
                }
            }
        }
        // Runs after the lock is released, with every clean before any close. For example, if
        // holders A and B share X, cleaning A calls only X.clean(A); cleaning B then calls
        // X.clean(B) and X.close(), and the next obtain builds a new X.
        cleaned.forEach { it.clean(holderId) }
        closed.forEach { it.close() }
    }
}
