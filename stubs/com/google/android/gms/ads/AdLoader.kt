/*
 * Plain stand-in for the mobile ads SDK's AdLoader: loadAd hands one placeholder native ad to the
 * listener, on the main thread, as the SDK does once an ad has loaded.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val listener: NativeAd.OnNativeAdLoadedListener?) {

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { listener?.onNativeAdLoaded(NativeAd("Ad")) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            this.listener = listener
            return this
        }

        fun withAdListener(adListener: AdListener): Builder = this

        fun build() = AdLoader(listener)
    }
}

/** Plain stand-in: the SDK's ad event callbacks, none of which the stand-in raises. */
abstract class AdListener

/** Plain stand-in for an ad request. */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
