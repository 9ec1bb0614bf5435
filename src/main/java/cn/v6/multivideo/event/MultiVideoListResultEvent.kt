/*
 * Bus event passing on an activity result: request code, result code and optional Intent data.
 */
package cn.v6.multivideo.event

import android.content.Intent

import com.common.bus.BaseEvent

class MultiVideoListResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?): BaseEvent()
