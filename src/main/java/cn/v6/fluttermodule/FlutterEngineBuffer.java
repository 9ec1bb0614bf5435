/*
 * Creates one FlutterEngine when the singleton is first built, starts the default Dart entrypoint,
 * and caches the engine in FlutterEngineCache under "my_engine_id", so Flutter screens can reuse
 * the running engine by that id. InstanceHolder builds the instance the first time getInstance is
 * called, so ContextHolder must already hold a context by then.
 */
package cn.v6.fluttermodule;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineBuffer {

    public static class InstanceHolder {
        public static final FlutterEngineBuffer INSTANCE = new FlutterEngineBuffer();

        public static FlutterEngineBuffer get() {
            return INSTANCE;
        }
    }

    public static FlutterEngineBuffer getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Public, so each direct construction starts another engine and puts it under the same cache
     * id.
     */
    public FlutterEngineBuffer() {
        initFlutterEngine();
    }

    public final void initFlutterEngine(){
        LogUtils.e("initFlutterEngine","------------------");
        FlutterEngine flutterEngine = new FlutterEngine(ContextHolder.getContext());
        // 开始执行 Dart 入口点
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );
        // 缓存 FlutterEngine
        FlutterEngineCache.getInstance().put("my_engine_id", flutterEngine);
        LogUtils.e("initFlutterEngine","------------------");
    }
}
