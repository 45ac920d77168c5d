/*
 * Room database at schema version 1 that holds only FirebaseData rows and hands out NotifDao for
 * its queries.
 */
package com.fennolia.tech.btctracker.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.fennolia.tech.btctracker.model.FirebaseData

@Database(entities = [FirebaseData::class], version = 1, exportSchema = false)
abstract class RoomDb : RoomDatabase() {
    abstract fun notifDao(): NotifDao
}
