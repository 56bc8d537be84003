package com.lanrotro.advertisement.config

/**
 * The app builds (channels) this code base makes.
 */
enum class APP {
    KoiTreasure
}
