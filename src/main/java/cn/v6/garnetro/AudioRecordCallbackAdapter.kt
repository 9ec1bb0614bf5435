/*
 * Relays recording callbacks from the com.garnetro.v6live library to an app-side
 * AudioRecordDataListener, passing every argument unchanged and doing nothing when that listener
 * is null.
 */
package cn.v6.garnetro

import cn.v6.garnetro.streamer.listener.AudioRecordDataListener

import com.garnetro.v6live.AudioRecordDataCallback

class AudioRecordCallbackAdapter(private val listener: AudioRecordDataListener?) : AudioRecordDataCallback {
    override fun onRecordAudioData(sampleRate: Int, channels: Int, bitsPerSample: Int, data: ByteArray?, frameSize: Int) {
        listener?.onRecordAudioData(sampleRate, channels, bitsPerSample, data, frameSize)
    }
}
