/*
 * Contract with one method that receives an Activity; implementers choose what it opens.
 */
package cn.v6.im6moudle.moudleinterface;

import android.app.Activity;

public interface IM6MoudleInterface {
    void openPersonalActivity(Activity context);
}
