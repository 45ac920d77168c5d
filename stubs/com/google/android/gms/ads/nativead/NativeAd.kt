/*
 * Plain stand-in for the mobile ads SDK's native ad: a placeholder with a headline.
 */
package com.google.android.gms.ads.nativead

class NativeAd(val headline: String) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
