/*
 * Creates the global Sonic engine once, using this app's runtime and a config that initialises its
 * database on creation. A null context or an existing instance makes init do nothing.
 */
package cn.v6.garnetro.sonic;

import android.content.Context;
import android.util.Log;

import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

public class V6SonicEngine {

    public static void init(Context context){
       if(context==null) return;
        try {
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicConfig config = new SonicConfig.Builder().setAutoInitDBWhenCreate(true).build();
                SonicEngine.createInstance(new SonicRuntimeImpl(context), config);
            }

        } catch (Throwable t) {
            Log.e("V6SonicEngine","SonicEngine init failed");
            t.printStackTrace();
        }

    }


}
