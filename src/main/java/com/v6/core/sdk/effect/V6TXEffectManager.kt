package com.v6.core.sdk.effect

import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayer
import com.tencent.tcmediax.tceffectplayer.api.data.TCEffectParam
import com.tencent.xmagic.XmagicApi
import com.tencent.xmagic.resource.XmagicResourceUtil
import com.v6.core.sdk.constants.V6BeautyAdjustType
import com.v6.core.sdk.constants.XMagicConfig
import com.v6.core.sdk.listener.EffectGameListener
import com.v6.core.sdk.provider.EffectResourceProvider
import com.v6.core.sdk.utils.LogUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Wraps one beauty-effect SDK instance and one light-game player. init must run first, and
 * processMotion must be fed frames before filter and makeup values are applied. Frames pass
 * through the SDK only while an effect, a game or face-point capture is active.
 */
class V6TXEffectManager {

    /**
     * Created on the IO coroutine at the end of initModelRes, so it stays null until that work
     * finishes; every use goes through a safe call.
     */
    private var effectPlayer: TCEffectPlayer? = null
    /**
     * Guards the three shared image settings so that adjustBeauty sends them once, before the
     * first mapped beauty value. release does not clear this flag.
     */
    private var hasSetCommonBeauty = false

    private var isOpenEffect = false

    private var isOpenGame = false

    /**
     * Set only by processMotion on the first frame after the SDK object exists. adjustFilter and
     * adjustStyleMakeUp wait on it.
     */
    private var hasInitSegmentation = false

    companion object {
        const val TAG = "V6TXEffectManager"

        /**
         * Lives in the companion, so all instances share it: only the first initModelRes after
         * start or after a release wipes and recopies the model folder.
         */
        var hasCopyRes = false
    }

    /**
     * Counts authorization retries in initModelRes; release resets it to 0.
     */
    private var retryInit = 0

    private var needFaceUPoints = false

    /**
     * A single Job backs every background wait and init. After release cancels it, later launches
     * on this scope never run their body.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private var filterPath: String? = null
    private var makeUpPath: String? = null
    /**
     * Stays empty until initModelRes sets it, so a loadFilter call made before init yields a path
     * such as "/name".
     */
    private var filterPathDir = ""
    private var makeUpPathDir = ""

    private var xMagicApi: XmagicApi? = null


    /**
     * Public list cleared by setNeedFaceUPoints(false); the AI data listener gets this manager, so
     * it can reach this list.
     */
    val faceUPoints = arrayListOf<PointF>()
    /**
     * Raw slim value from adjustBeauty; it is never sent to the SDK and is read only through
     * getmShoushen.
     */
    private var mShoushen: Float = 0f

    fun init(context: Context, resourceProvider: EffectResourceProvider) {
        LogUtils.d(
            TAG,
            "init, start"
        )
        val xMagicResPath = resourceProvider.xMagicResPath

        // Only the resource path is taken from the provider.
        initModelRes(xMagicResPath, context)
    }

    private fun initModelRes(downloadedDirectory: String, context: Context) {
        LogUtils.d(TAG, "initModelRes downloadedDirectory : $downloadedDirectory")
        // Both directories are set on the caller's thread before the launch, so loadFilter and
        // loadStyleMakeUp can build paths even while init is still retrying.
        filterPathDir = downloadedDirectory + "/" + "Filter"
        makeUpPathDir = downloadedDirectory + "/" + "Makeup"

        scope.launch(Dispatchers.IO) {
            try {
                if (!XMagicSdk.isAuthed()) {
                    LogUtils.e(TAG, "initModelRes, not authed")
                    // Gives up once the counter passes 10. Each retry starts a fresh coroutine
                    // after a 200 ms pause, so the waits add up to roughly two seconds before init
                    // stops.
                    if (retryInit > 10) {
                        LogUtils.e(TAG, "initModelRes, retry too many times")
                        return@launch
                    }
                    delay(200)
                    initModelRes(downloadedDirectory, context)

                    // The counter is incremented after the new attempt is launched, which is why
                    // the bound above is a check on a running count, not an exact limit.
                    retryInit++
                    return@launch
                }
                if (!hasCopyRes) {
                    LogUtils.d(TAG, "copyRes, start ${XMagicConfig.resPathForSdk}")
                    // clean history resource on first run
                    val resFolder = File(XMagicConfig.resPathForSdk)
                    if (resFolder.exists()) {
                        // Removes models left by an earlier run, so the folder holds only what is
                        // copied below.
                        val deleteRecursively = resFolder.deleteRecursively()
                        LogUtils.d(TAG, "copyRes, delete old res $deleteRecursively")
                    }
                    // add all ai model files to specified folder on first run
                    XmagicResourceUtil.AI_MODE_DIR_NAMES.forEach {
                        LogUtils.d(
                            TAG,
                            "copyRes, add ai model files result = ${
                                XmagicApi.addAiModeFiles(
                                    downloadedDirectory + File.separator + it,
                                    XMagicConfig.resPathForSdk
                                )
                            }"
                        )
                    }
                    // Set even if some copies reported failure, because the results are not
                    // checked.
                    hasCopyRes = true
                    LogUtils.d(TAG, "copyRes, end")
                }
                // init
                xMagicApi = XmagicApi(context, XMagicConfig.effectMode, XMagicConfig.resPathForSdk)
                // API日志设置
                xMagicApi?.setXmagicLogLevel(6, XmagicLogListener())
                // Passes this manager to the listener so callbacks can reach its public state.
                xMagicApi?.setAIDataListener(AiDataListener(this@V6TXEffectManager))

                effectPlayer = TCEffectPlayer(context)
            }catch (e: Throwable){
                // Any failure, including SDK construction, is only logged; the API and player then
                // stay null and later calls do nothing.
                e.printStackTrace()
                LogUtils.e(TAG, "initModelRes, error = $e")
            }

        }

    }

    fun release() {
        isOpenEffect = false
        isOpenGame = false
        hasInitSegmentation = false
        // Clearing the shared flag makes the next init, on any instance, wipe and recopy the
        // models.
        hasCopyRes = false
        retryInit = 0
        // Cancels pending init retries and the two-second waits in setEffect, adjustFilter and
        // adjustStyleMakeUp.
        scope.cancel()
        xMagicApi?.let {
            it.onDestroy()
            xMagicApi = null
        }
        effectPlayer?.let {
            // The listener is detached before stopGame so the stop emits no callbacks to the old
            // listener.
            it.setLightGameListener(null)
            it.stopGame()
            it.release()
            effectPlayer = null
        }
    }


    fun processMotion(texId: Int, height: Int, width: Int): Int {
        var outputTextureId = texId
        // 进行人像分割处理
        xMagicApi?.let {
            // On the first frame with an SDK object, turns on segmentation at value 0 and
            // skin-only whitening, then sets the flag that the filter and makeup calls wait for.
            if (!hasInitSegmentation) {
                xMagicApi?.setEffect("segmentation", 0, null, null)
                xMagicApi?.setFeatureEnableDisable("beauty.onlyWhitenSkin",true)
                hasInitSegmentation = true
                LogUtils.d(TAG, "processMotion set EFFECT_SEGMENTATION ")
            }
        }
        // Without an effect, a game or face-point capture, the input texture is returned unchanged
        // and the SDK does no work.
        if (isOpenEffect || isOpenGame || needFaceUPoints) {
            lastTime = System.currentTimeMillis()
            // Falls back to the input texture when the API is null or returns null.
            outputTextureId = xMagicApi?.process(outputTextureId, height, width)?: outputTextureId
        }
        return outputTextureId
    }

    fun startEffectGame(resPath: String, effectGameListener: EffectGameListener?) {
        val duetParam = TCEffectParam()
        duetParam.resourcePath = resPath
        // The listener must be set before startGame so early game events are delivered.
        effectPlayer?.setLightGameListener(LightGameListener(effectGameListener))
        // With no player yet, the game counts as closed.
        this@V6TXEffectManager.isOpenGame = effectPlayer?.startGame(duetParam) ?: false

    }

    fun stopEffectGame() {
        effectPlayer?.setLightGameListener(null)
        effectPlayer?.stopGame()
        this@V6TXEffectManager.isOpenGame = false
    }

    fun setEffect(type: String, value: Int, path: String?, extra: Map<String, String>?) {
        // Before init finishes, the call polls every 50 ms for up to 2000 ms. On timeout the
        // exception is caught and the effect is dropped. Otherwise it runs on the caller's thread.
        if (null == xMagicApi) {
            scope.launch {
                try {
                    // wait until the api has been created
                    withTimeout(2000) {
                        while (xMagicApi == null) {
                            delay(50)
                        }
                    }
                    setEffectInternal(type, value, path, extra)
                }catch (e: Throwable){
                    e.printStackTrace()
                }

            }
        } else {
            setEffectInternal(type, value, path, extra)
        }
    }

    private fun setEffectInternal(type: String, value: Int, path: String?, extra: Map<String, String>?) {
        // The flag is true for a non-empty path, or whenever the SDK accepts the call. For
        // example, a beauty value with a null path that the SDK rejects sets the flag to false,
        // even if a filter is loaded.
        isOpenEffect = !TextUtils.isEmpty(path)
        val ret = xMagicApi?.setEffect(type, value, path, extra) ?: false
        LogUtils.d(
            TAG,
            "setEffect type:$type value:$value path:$path extra:$extra ret:$ret"
        )

        if (ret) {
            isOpenEffect = true
        }
    }

    fun adjustBeauty(type: V6BeautyAdjustType, value: Float): Int {
        return when (type) {
            V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_SHOUSHEN -> {
                // Stored and reported as success without contacting the SDK; see getmShoushen.
                mShoushen = value
                return 0
            }

            else -> {
                val beautyName = when (type) {
                    V6BeautyAdjustType.TYPE_BEAUTY_FACE_SMOOTH -> "smooth.smooth"
                    V6BeautyAdjustType.TYPE_BEAUTY_FACE_SMOOTH3 -> "smooth.smooth3"
                    V6BeautyAdjustType.TYPE_BEAUTY_FACE_WHITEN_SKIN -> "beauty.lutFoundationAlpha0"
                    V6BeautyAdjustType.TYPE_BEAUTY_FACE_SHARPEN -> "smooth.sharpen"
                    V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_BASE_REDDEN -> "smooth.rosy"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_FACE_OVERALL -> "basicV7.godnessFace"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_CHIN -> "basicV7.chin"
                    V6BeautyAdjustType.TYPE_BEAUTY_NOISE_REDUCE -> "postEffect.denoise"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_EYE -> "basicV7.enlargeEye"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_FOREHEAD -> "basicV7.forehead"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_NOSE_LEAN -> "basicV7.thinNose"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_MOUTH_ZOOM -> "basicV7.mouthSize"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_WHITEN_TEETH -> "beauty.toothWhiten"
                    V6BeautyAdjustType.TYPE_BEAUTY_RESHAPE_BRIGHTEN_EYE -> "beauty.eyeLighten"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_EYE_WIDTH -> "basicV7.eyeWidth"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_EYE_HEIGHT -> "basicV7.eyeHeight"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_EYE_SPACING -> "basicV7.eyeDistance"
                    V6BeautyAdjustType.TYPE_BEAUTY_BEF_BEAUTY_REMOVE_POUCH -> "beauty.removeEyeBags"
                    V6BeautyAdjustType.TYPE_BEAUTY_BEF_BEAUTY_SMILES_FOLDS -> "beauty.removeLawLine"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_CUTFACE -> "basicV7.thinFace"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_FACE -> "basicV7.shortFace"
                    V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_PLASTIC_SHRINK_CHEEKBONE -> "basicV7.cheekboneThin"

                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_ZOOM_JAWBONE -> "basicV7.faceJaw"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_INTERNAL_DEFORM_MOVNOSE -> "basicV7.noseWing"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_ROTATEEYE -> "basicV7.eyeAngle"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_MOUTHCORNER -> "basicV7.smileFace"
                    V6BeautyAdjustType.TYPE_BEAUTY_INTERNAL_DEFORM_EYE_MOVE -> "basicV7.eyePosition"

                    V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_PLASTIC_APPLE_MUSLE -> "beauty.skinRetouch"

                    // Both enum entries map to the same SDK key.
                    V6BeautyAdjustType.TYPE_BEAUTY_EFFECT_BEAUTY_PLASTIC_THINNER_HEAD,
                    V6BeautyAdjustType.TYPE__BEAUTY_PLASTIC_THINNER_HEAD -> "body.slimHeadStrength"
                    else -> ""
                }
                // A type with no key returns -1, and nothing is sent.
                if (beautyName.isEmpty()) {
                    return -1
                }

                // Sends brightness 10, clear alpha 80 and contrast 5 before the first mapped
                // value. The flag is set even while the API is null, because the sends wait for
                // it.
                if (!hasSetCommonBeauty) {
                    setEffect("beauty.imageBrightness", 10,    null, null)
                    setEffect("beauty.lutClearAlpha", 80,    null, null)
                    setEffect("beauty.imageContrastAlpha", 5,  null, null)
                    hasSetCommonBeauty = true
                }
                // The float is scaled by 100 and truncated toward zero: 0.357 sends 35, and -0.355
                // sends -35.
                setEffect(beautyName, (value * 100).toInt(),   null, null)

                return 0
            }
        }
    }


    fun adjustFilter(value: Float) {
        if (!hasInitSegmentation) {
            scope.launch {
                try {
                    // wait until segmentation has been set up
                    withTimeout(2000) {
                        // Only processMotion sets this flag, so frames must arrive within two
                        // seconds, or the value is dropped.
                        while (!hasInitSegmentation) {
                            delay(50)
                        }
                    }
                    // filterPath is read after the wait, so a loadFilter call made during the wait
                    // is the one applied.
                    setEffect("lut", (value * 100).toInt(), filterPath, null)
                }catch (e: Throwable){
                    e.printStackTrace()
                }

            }
        } else {
            setEffect("lut", (value * 100).toInt(), filterPath, null)
        }
    }


    fun loadFilter(path: String?) {
        if (path != null) {
            // With a resource path of /r and the name n, the result is /r/Filter/n.
            this.filterPath = filterPathDir + "/" + path;
            LogUtils.d(TAG, "loadFilter filterPath:" + filterPath);
        } else {
            // A null path makes the next adjustFilter send no lut path, so isOpenEffect then
            // depends only on whether the SDK accepts the call.
            this.filterPath = null;
        }
    }


    fun adjustStyleMakeUp(value: Float) {
        if (!hasInitSegmentation) {
            scope.launch {
                try {
                    // wait until segmentation has been set up
                    withTimeout(2000) {
                        while (!hasInitSegmentation) {
                            delay(50)
                        }
                    }
                    // makeUpPath is read after the wait, just like the filter path.
                    setEffect("light.makeup", (value * 100).toInt(), makeUpPath, null)
                }catch (e: Throwable){
                    e.printStackTrace()
                }

            }
        } else {
            setEffect("light.makeup", (value * 100).toInt(), makeUpPath, null)
        }
    }

    fun loadStyleMakeUp(path: String?) {
        if (path != null) {
            // Built the same way as the filter path, under the Makeup directory.
            this.makeUpPath = makeUpPathDir + "/" + path;
            LogUtils.d(TAG, "loadStyleMakeUp makeUpPath:" + makeUpPath);
        } else {
            this.makeUpPath = null;
        }
    }


    /**
     * Public time of the last frame sent to the SDK; until then it holds the construction time.
     */
    var lastTime = System.currentTimeMillis()

    fun setNeedFaceUPoints(needFaceUPoints: Boolean) {
        // While true, every frame goes through the SDK even with no effect or game open.
        this.needFaceUPoints = needFaceUPoints
        if (!needFaceUPoints) {
            faceUPoints.clear()
        }
    }

    fun getmShoushen(): Float {
        // Maps the stored value to a scale near 1: 1 gives 1.05, 0 gives 1.0, and -1 gives 0.95.
        return 1 + mShoushen * 0.05f
    }

}
