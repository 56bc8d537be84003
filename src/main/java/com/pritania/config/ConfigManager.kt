package com.pritania.config

import com.lanrotro.advertisement.config.APP
import com.pritania.config.channel.KoiTreasureConfig

/**
 * Maps the selected app channel to its Config subclass. Each getInstance call builds a new object.
 */
object ConfigManager {

    /**
     * @desc 渠道
     */
    @JvmField
    var app = APP.KoiTreasure

    @JvmStatic
    fun getInstance(): Config {
        return when (app) {
            APP.KoiTreasure -> KoiTreasureConfig()
        }
    }
}
