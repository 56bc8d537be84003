/*
 * Sends Umeng analytics events. Call init first, because onEventObject attaches the stored device
 * id as user_id, plus an ad_show_times of 1.
 */
package com.lanrotro.umeng.statistics

import android.content.Context

import com.umeng.analytics.MobclickAgent

object StatisticsHelper {
    var deviceId: String = ""

    @JvmStatic
    fun init(deviceId: String) {
        this.deviceId = deviceId
    }

    fun onEventObject(context: Context, eventId: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["ad_show_times"] = 1
        map["user_id"] = deviceId
        MobclickAgent.onEventObject(context, eventId, map)
    }

    fun onEvent(context: Context, eventId: String, extra: Map<String, String>) {
        // Forwards the extras unchanged, with no user_id added.
        MobclickAgent.onEvent(context, eventId, extra)
    }
}
