/*
 * Each call returns a new Fresco box-blur postprocessor using 2 iterations and radius 8.
 */
package cn.v6.player

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

object BoxBlurEightPostProcessor : () -> IterativeBoxBlurPostProcessor {
    override fun invoke(): IterativeBoxBlurPostProcessor {
        return IterativeBoxBlurPostProcessor(2, 8)
    }
}
