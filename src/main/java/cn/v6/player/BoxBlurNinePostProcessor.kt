/*
 * Each call returns a new Fresco box-blur postprocessor using 2 iterations and radius 9.
 */
package cn.v6.player

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

object BoxBlurNinePostProcessor : () -> IterativeBoxBlurPostProcessor {
    override fun invoke(): IterativeBoxBlurPostProcessor {
        return IterativeBoxBlurPostProcessor(2, 9)
    }

}
