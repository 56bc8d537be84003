package com.lanrotro.advertisement.gromore

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd

/**
 * A rendered info-flow ad waiting in the InfoFlowAdHelper cache.
 */
data class InfoFlowAdBean(val ad: GMNativeAd)
