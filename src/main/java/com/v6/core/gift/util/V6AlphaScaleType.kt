/*
 * Enumerates twelve scale modes, each given a constructor index from 0 to 11 that convertFrom maps
 * back to its constant. The index is a plain parameter, not a property, so instances cannot report
 * it.
 */
package com.v6.core.gift.util

enum class V6AlphaScaleType(index: Int) {
    ScaleToNone(0),
    ScaleToFill(1),
    ScaleAspectFitCenter(2), // 居中完全显示
    ScaleAspectFill(3), // 铺满 (可能裁剪原素材)
    TopFill(4),
    BottomFill(5),
    LeftFill(6),
    RightFill(7),
    TopFit(8),
    BottomFit(9),
    LeftFit(10),
    RightFit(11);

    companion object {
        /**
         * Any index outside 0..11 falls back to ScaleToFill, so -1 or 12 give the same result as
         * 1.
         */
        fun convertFrom(index: Int): V6AlphaScaleType {
            return when (index) {
                0 -> ScaleToNone
                1 -> ScaleToFill
                2 -> ScaleAspectFitCenter
                3 -> ScaleAspectFill
                4 -> TopFill
                5 -> BottomFill
                6 -> LeftFill
                7 -> RightFill
                8 -> TopFit
                9 -> BottomFit
                10 -> LeftFit
                11 -> RightFit
                else -> ScaleToFill
            }
        }
    }
}
