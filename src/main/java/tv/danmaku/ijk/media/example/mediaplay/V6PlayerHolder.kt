/*
 * Supplies the id the factory lists; equal ids count as one holder.
 */
package tv.danmaku.ijk.media.example.mediaplay

interface V6PlayerHolder {
    fun getV6PlayerHolderId(): String
}
