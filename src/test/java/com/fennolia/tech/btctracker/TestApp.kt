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
