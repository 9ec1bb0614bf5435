/*
 * Shows a user's level badge in an image view, taken from a UserLevelWrapBean. Each public display
 * method picks one info object from the bean: the entry info for the enter-room case, and
 * displayWealthLevelInfo otherwise. When that info is present, the method makes the view visible
 * and may size it from the info. A posted task then hands the image to a private setter, which
 * chooses a GIF or static load by isGif. When the info or the bean is null, the view is hidden
 * instead, and exceptions thrown during the call are printed and swallowed.
 */
package cn.v6.garnetro.v6library.utils

import android.net.Uri
import android.view.View

import cn.v6.garnetro.v6library.bean.UserLevelWrapBean
import cn.v6.garnetro.v6library.bean.UserWealthLevelImgInfo

import com.common.base.image.V6ImageView
import com.common.base.image.hf.HFImageView
import com.common.base.image.hf.HFImageViewGroup

class UserLevelDisplay {

    companion object {

        /**
         * GIFs go through setGifURI with a parsed Uri, while static images are passed to
         * setImageURI as the raw URL string; every private setter below repeats this same choice
         * for its own view type.
         */
        private fun setEnterWealthRankImage(info: UserWealthLevelImgInfo, iv: V6ImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        private fun setWealthRankImage(info: UserWealthLevelImgInfo, iv: V6ImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        private fun setWealthRankHFImage(info: UserWealthLevelImgInfo, iv: HFImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        private fun setWealthRankActualHeightImage(info: UserWealthLevelImgInfo, iv: V6ImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }


        private fun setWealthRankAutoSizeImage(info: UserWealthLevelImgInfo, iv: V6ImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        private fun setWealthRankAutoSizeHFImage(info: UserWealthLevelImgInfo, iv: HFImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        /**
         * Used only by the three-argument auto-size overload; its load is the same as the other
         * setters'.
         */
        private fun setWealthRankHideableImage(info: UserWealthLevelImgInfo, iv: HFImageView) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        /**
         * HFImageViewGroup exposes the same setGifURI/setImageURI pair, so the group gets the
         * identical GIF-or-static choice.
         */
        private fun setWealthRankGroupImage(info: UserWealthLevelImgInfo, iv: HFImageViewGroup) {
            if (info.isGif) {
                iv.setGifURI(Uri.parse(info.imgUrl))
            } else {
                iv.setImageURI(info.imgUrl)
            }
        }

        /**
         * 展示进房间等级图片，用V6Imageview，根据宽高自适应
         * @param iv 显示进场消息的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayEnterWealthRankAutoSize(iv: V6ImageView, userLevelWrapBean: UserLevelWrapBean?) {
            try {
                // Reads enterWealthLevelInfo, whereas every other display method reads
                // displayWealthLevelInfo; a null bean short-circuits to null and hides the view.
                val enterWealthLevelInfo = userLevelWrapBean?.enterWealthLevelInfo

                if (enterWealthLevelInfo != null) {
                    iv.visibility = View.VISIBLE
                    // The badge's own width and height are written as pixel values into the
                    // existing layout params, and reassigning the params to the view requests a
                    // new layout so the size takes effect.
                    val params = iv.layoutParams
                    params.width = enterWealthLevelInfo.width
                    params.height = enterWealthLevelInfo.height
                    iv.layoutParams = params
                    // post runs the load later on the view's queue, after this method has
                    // returned, so an exception inside the posted block escapes this try/catch.
                    iv.post { setEnterWealthRankImage(enterWealthLevelInfo, iv) }
                } else {
                    // INVISIBLE keeps the view's space, so neighbouring views do not shift when
                    // there is no badge.
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 展示送礼财富等级图片，用V6Imageview，固定宽高
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRank(iv: V6ImageView, userLevelWrapBean: UserLevelWrapBean?) {

            try {
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {

                    iv.visibility = View.VISIBLE
                    // No size is set here, so the view keeps whatever width and height its layout
                    // already gives it.
                    iv.post { setWealthRankImage(displayWealthLevelInfo, iv) }

                } else {
                    // As in every two-argument display method, missing info makes the view
                    // INVISIBLE rather than GONE.
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * 展示进房间等级图片，用V6Imageview，固定高度的图片自适应
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRankActualHeight(iv: V6ImageView, userLevelWrapBean: UserLevelWrapBean?, height: Float) {
            try {
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {
                    iv.visibility = View.VISIBLE
                    val width = displayWealthLevelInfo.width
                    val imgHeight = displayWealthLevelInfo.height
                    // Scales the badge to a fixed height while keeping its aspect ratio; for
                    // example, a 60x20 info gives a rate of 3.0, and if dip2px turns the requested
                    // height into 32, the view becomes 96x32.
                    val finalHeight = DensityUtil.dip2px(height)
                    // This is float division: an info height of 0 makes the rate Infinity (or NaN
                    // when the width is also 0), which toInt turns into Int.MAX_VALUE (or 0).
                    val widthHeightRate = width.toFloat() / imgHeight
                    val finalWidth = (widthHeightRate * finalHeight).toInt()

                    val params = iv.layoutParams
                    params.height = finalHeight
                    params.width = finalWidth
                    iv.layoutParams = params

                    iv.post { setWealthRankActualHeightImage(displayWealthLevelInfo, iv) }

                } else {
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * 展示进行间等级图片，简单自适应
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRankAutoSize(iv: V6ImageView, userLevelWrapBean: UserLevelWrapBean?) {
            try {
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {

                    iv.visibility = View.VISIBLE

                    // Sizes the view to the badge's own pixel size before posting the load, as the
                    // enter-room variant does.
                    val params = iv.layoutParams
                    params.width = displayWealthLevelInfo.width
                    params.height = displayWealthLevelInfo.height
                    iv.layoutParams = params


                    iv.post { setWealthRankAutoSizeImage(displayWealthLevelInfo, iv) }
                } else {
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 展示进行间等级图片，简单自适应
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRankAutoSizeWithGlide(iv: HFImageViewGroup, userLevelWrapBean: UserLevelWrapBean?) {
            try {
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {

                    iv.visibility = View.VISIBLE

                    // Same sizing as the V6ImageView auto-size method, applied to the layout
                    // params of an HFImageViewGroup.
                    val params = iv.layoutParams
                    params.width = displayWealthLevelInfo.width
                    params.height = displayWealthLevelInfo.height
                    iv.layoutParams = params


                    iv.post { setWealthRankGroupImage(displayWealthLevelInfo, iv) }
                } else {
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * 展示送礼财富等级图片，用HFImageview，固定宽高
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRank(iv: HFImageView, userLevelWrapBean: UserLevelWrapBean?) {
            try {
                // This overload is picked when iv is statically an HFImageView; like the
                // V6ImageView version, it leaves the view's size unchanged.
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {

                    iv.visibility = View.VISIBLE

                    iv.post { setWealthRankHFImage(displayWealthLevelInfo, iv) }

                } else {
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 展示进行间等级图片，简单自适应
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRankAutoSize(iv: HFImageView, userLevelWrapBean: UserLevelWrapBean?) {
            try {
                // HFImageView twin of displayWealthRankAutoSize; the three-argument overload below
                // differs only in how it hides the view.
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {

                    iv.visibility = View.VISIBLE

                    val params = iv.layoutParams
                    params.width = displayWealthLevelInfo.width
                    params.height = displayWealthLevelInfo.height
                    iv.layoutParams = params

                    iv.post { setWealthRankAutoSizeHFImage(displayWealthLevelInfo, iv) }
                } else {
                    iv.visibility = View.INVISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 展示进行间等级图片，简单自适应，
         * @param iv 显示送礼headline的ImageView
         * @param userLevelWrapBean bean
         */
        fun displayWealthRankAutoSize(iv: HFImageView, userLevelWrapBean: UserLevelWrapBean?, isHide: Boolean) {
            try {
                val displayWealthLevelInfo = userLevelWrapBean?.displayWealthLevelInfo

                if (displayWealthLevelInfo != null) {

                    iv.visibility = View.VISIBLE

                    val params = iv.layoutParams
                    params.width = displayWealthLevelInfo.width
                    params.height = displayWealthLevelInfo.height
                    iv.layoutParams = params

                    iv.post { setWealthRankHideableImage(displayWealthLevelInfo, iv) }
                } else {
                    // isHide matters only when there is no info: GONE also removes the view from
                    // layout so its neighbours close the gap, while INVISIBLE keeps its space.
                    if (isHide) {
                        iv.visibility = View.GONE
                    } else {
                        iv.visibility = View.INVISIBLE
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

}
