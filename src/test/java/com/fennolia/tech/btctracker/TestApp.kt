package com.fennolia.tech.btctracker

import backend.Backend
import com.fennolia.tech.btctracker.constants.MyApplication
import keystore.AndroidKeyStoreProvider

/**
 * The app as Robolectric hosts it: the device key store and the backend stand-in are there before
 * MyApplication builds its API clients.
 */
class TestApp : MyApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        backend
        // As on a device, Retrofit hands its callbacks to the main thread: it takes its Android
        // platform where the VM is named Dalvik. OkHttp takes its platform first, under the JVM's
        // own name, since its Android one needs the device's TLS classes.
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            retrofit2.Retrofit.Builder()
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        super.onCreate()
    }

    companion object {
        /** One stand-in for the whole run; the app's settings point at it. */
        val backend: Backend by lazy {
            Backend().start().also {
                System.setProperty("btctracker.baseUrl", it.baseUrl)
                System.setProperty("btctracker.tickerUrl", it.baseUrl + "v3/ticker/24hr")
            }
        }
    }
}
