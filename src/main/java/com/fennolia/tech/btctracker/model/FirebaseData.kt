package com.fennolia.tech.btctracker.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FirebaseData(
    @PrimaryKey
    val id: Int,
    val title: String,
    val body: String,
) {
    /**
     * Always passes 0 as the primary key.
     */
    constructor(
        title: String,
        body: String,
    ) : this(
        0,
        title,
        body,
    )
}
