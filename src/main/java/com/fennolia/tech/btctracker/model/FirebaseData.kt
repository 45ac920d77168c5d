package com.fennolia.tech.btctracker.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FirebaseData(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val title: String,
    val body: String,
) {
    /**
     * Passes 0 as the primary key, which Room takes as unset and replaces with a generated id.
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
