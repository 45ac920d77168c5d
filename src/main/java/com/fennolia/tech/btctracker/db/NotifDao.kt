/*
 * Reads and inserts FirebaseData rows; getAll suspends, while insert blocks and must run off the
 * main thread under Room's defaults.
 */
package com.fennolia.tech.btctracker.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.fennolia.tech.btctracker.model.FirebaseData

@Dao
interface NotifDao {
    @Query("select * from FirebaseData")
    suspend fun getAll(): List<FirebaseData>

    @Insert
    fun insert(model: FirebaseData)
}
