/*
 * Resends a request to alternate hosts when its host is a key in retryHostMap, trying each mapped
 * host in order until one returns a successful response. Unmapped hosts are sent once, unchanged.
 * intercept turns a null result into an IOException.
 */
package com.hf.cache.system.interceptor

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RetryAndChangeHostInterceptor(
    var retryHostMap: Map<String, List<String>>
) :Interceptor{




    fun retryWithHosts(chain: Interceptor.Chain): Response? {
        var currentHost = chain.request().url.host

        Log.d("Interceptor","RetryAndChangeHostInterceptor="+currentHost)


        if (!retryHostMap.containsKey(currentHost)){
            return proceedOrNull(chain, chain.request())
        }

        val retryHosts = retryHostMap[currentHost]

        // Only the alternates are tried, never the original host. An empty list returns null.
        for (i in retryHosts!!.indices) {

            val tryOrigin = chain.request().url.toString()
            val tryOriginHost = chain.request().url.host
            currentHost = retryHosts[i]

            Log.d("Interceptor","currentHost="+currentHost)


            val tryNew: String = tryOrigin.replace(tryOriginHost, currentHost)
            val tryResponse: Response? = proceedOrNull(chain, chain.request().newBuilder()
                .url(tryNew).build())
            if (tryResponse != null && tryResponse.isSuccessful) {
                return tryResponse
            }
            // Closing a failed response frees its body before the next attempt.
            tryResponse?.close()
        }
        return null
    }

    fun proceedOrNull(chain: Interceptor.Chain, request: Request): Response? {
        var response: Response? = null
        try {
            // Exceptions yield null, so the caller can try the next host.
            response = chain.proceed(request)
        } catch (e: Exception) {
            //do nothing
        }
        return response
    }


    override fun intercept(chain: Interceptor.Chain): Response {

        val response = retryWithHosts(chain)
        if (response == null) {
            throw IOException()
        }
        return response
    }
}
