/*
 * Builds seat fragments reflectively from their class through the no-argument constructor, and
 * optionally stores a seat count in the fragment's arguments.
 */
package cn.v6.multivideo.util;

import android.os.Bundle;

import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 用麦位页面的类新建它; 给了麦位数时放在参数 RadioSeatBaseFragment.KEY_SITE_NUMBER 里.
 * 新建不了时为空, 房间页就留着原来的麦位.
 */
public class RadioConcreteSeatFactory<P extends RadioSeatBaseFragment> extends RadioSeatFactory {

    private static final String TAG = "RadioConcreteSeatFactory";

    @Override
    public <T extends RadioSeatBaseFragment> T createProduct(Class<T> clz) {
        // clz.newInstance() needs an accessible no-argument constructor; when it is missing, the
        // catch logs the problem and returns null.
        try {
            return clz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtils.e(TAG, "createProduct " + clz.getName() + ": " + e);
            return null;
        }
    }

    @Override
    public <T extends RadioSeatBaseFragment> T createProduct(Class<T> clz, int siteNumber) {
        T product = createProduct(clz);
        // A null product is passed through untouched, so callers see the same failure as with the
        // one-argument form.
        if (product != null) {
            Bundle args = new Bundle();
            args.putInt(RadioSeatBaseFragment.KEY_SITE_NUMBER, siteNumber);
            product.setArguments(args);
        }
        return product;
    }
}
