/*
 * Sets up process-wide state when the app process starts. It publishes itself as instance, runs
 * the two API setup calls, and on Android O or newer registers a high-importance notification
 * channel.
 */
package com.fennolia.tech.btctracker.constants

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.generateApi
import com.fennolia.tech.btctracker.api.unSafeApi

open class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        generateApi(applicationContext)
        unSafeApi()
        // Notification channels exist only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                "BtcTracker", NotificationManager.IMPORTANCE_HIGH
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }

    }

    companion object {
        /**
         * Assigned only in onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MyApplication
            private set
    }
}
