/*
 * Holds one app-wide Room database in db; after the first build, later calls to createDatabase
 * return early and keep the first instance.
 */
package com.fennolia.tech.btctracker.db

import android.content.Context

import androidx.room.Room

var db: RoomDb? = null
fun createDatabase(context: Context) {
    if (db != null) return
    db = Room.databaseBuilder(context, RoomDb::class.java, "NotifCenter")
        .build()
}
