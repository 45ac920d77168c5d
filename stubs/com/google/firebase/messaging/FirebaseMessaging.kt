/*
 * Plain stand-in for Firebase Messaging, whose token needs Google's servers: the token task
 * completes with a token made on the device, the same for the life of the process.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Tasks.forResult(deviceToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val deviceToken = UUID.randomUUID().toString().replace("-", "")

        @JvmStatic
        fun getInstance() = instance
    }
}
