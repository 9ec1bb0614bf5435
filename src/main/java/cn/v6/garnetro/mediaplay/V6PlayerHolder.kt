package cn.v6.garnetro.mediaplay

interface V6PlayerHolder {
    /**
     * Holders returning equal ids count as one reference in the factory.
     */
    fun getV6PlayerHolderId(): String
}
