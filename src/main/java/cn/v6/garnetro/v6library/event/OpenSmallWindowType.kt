/*
 * Two values that distinguish opening a small window inside or outside the app.
 */
package cn.v6.garnetro.v6library.event

enum class OpenSmallWindowType {

    IN_APP, OUT_APP;

}
