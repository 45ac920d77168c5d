/*
 * Stores and reads string and boolean key-value pairs in the app's private shared preferences file
 * named encryptD, taking a Context on each call. Each write opens an editor and commits it
 * synchronously, so the call blocks until the file is written. A master key is fetched or created
 * on construction, and createEnSharedpred uses it to build an EncryptedSharedPreferences instance
 * under the same file name.
 */
package com.fennolia.tech.btctracker.localData

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.io.IOException
import java.security.GeneralSecurityException

class LocalDataManager {
    /**
     * This runs in the constructor, so every new LocalDataManager touches the Android Keystore and
     * can throw if the key cannot be created.
     */
    private val masterKeyAlias =
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    @Throws(IOException::class, GeneralSecurityException::class)
    fun createEnSharedpred(context: Context) {
        EncryptedSharedPreferences.create(
            "encryptD",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun setSharedPreference(context: Context, key: String?, value: String?) {
        val editor = context.getSharedPreferences("encryptD", Context.MODE_PRIVATE).edit()
        // A null value acts like remove for this key.
        editor.putString(key, value)
        editor.commit()
    }

    fun getSharedPreference(context: Context, key: String?, defaultValue: String?): String? {
        val sp = context.getSharedPreferences("encryptD", Context.MODE_PRIVATE)
        return sp.getString(key, defaultValue)
    }

    fun setSharedPreferenceBool(context: Context, key: String?, value: Boolean) {
        val editor = context.getSharedPreferences("encryptD", Context.MODE_PRIVATE).edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * Returns defaultValue when the key is missing.
     */
    fun getSharedPreferenceBool(context: Context, key: String, defaultValue: Boolean): Boolean? {
        return context.getSharedPreferences("encryptD", Context.MODE_PRIVATE)
            .getBoolean(key, defaultValue)
    }

    fun clearSharedPreference(context: Context) {
        val editor = context.getSharedPreferences("encryptD", Context.MODE_PRIVATE).edit()
        editor.clear()
        editor.commit()
    }

    fun removeSharedPreference(context: Context, key: String?) {
        val editor = context.getSharedPreferences("encryptD", Context.MODE_PRIVATE).edit()
        editor.remove(key)
        editor.commit()
    }
}
