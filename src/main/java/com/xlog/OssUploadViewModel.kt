/*
 * init gets the OSS client from AppConfigDownUseCase and runs uploadOldLogs on an io thread,
 * logging the returned count or the error that ended the run.
 */
package com.xlog

import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.common.base.viewmodel.BaseViewModel
import com.renbetix.usecase.AppConfigDownUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 把之前几天的日志文件 (files/log/yyyyMMdd.log) 上传到 OSS, 上传成功的文件删除; 当天的日志还在写, 不上传
 */
class OssUploadViewModel : BaseViewModel() {

    fun init() {
        val oss = obtainUseCase(AppConfigDownUseCase::class.java).initOss()
        Observable.fromCallable { uploadOldLogs(oss) }
            .subscribeOn(Schedulers.io())
            .`as`(bindLifecycle())
            .subscribe({ count -> LogUtils.d(TAG, "uploaded $count log files") },
                { e -> LogUtils.e(TAG, "upload failed : $e") })
    }

    private fun uploadOldLogs(oss: OSSClient): Int {
        val dir = File(ContextHolder.getContext().filesDir, LOG_DIR)
        // Builds today's file name the same way the log files are named, from the device's current
        // date, so that file is left out.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + ".log"
        // When the log directory is missing, listFiles returns null and the method returns 0.
        val files = dir.listFiles { file -> file.name.endsWith(".log") && file.name != today } ?: return 0
        var count = 0
        for (file in files) {
            val key = "$LOG_OBJECT_PREFIX/${UserInfoUtils.getLoginUID()}/${file.name}"
            oss.putObject(PutObjectRequest(LOG_BUCKET, key, file.absolutePath))
            // putObject runs synchronously; if it throws, the loop stops and later files stay for
            // the next run, while a file that fails to delete is kept and not counted.
            if (file.delete()) {
                count++
            }
        }
        return count
    }

    companion object {
        private const val TAG = "OssUploadViewModel"
        private const val LOG_DIR = "log"
        private const val LOG_BUCKET = "app-log-bucket"
        private const val LOG_OBJECT_PREFIX = "v6AppLog"
    }
}
