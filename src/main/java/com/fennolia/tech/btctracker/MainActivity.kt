/*
 * Welcome screen that routes the user onward: when the stored "remember" flag is true it goes
 * straight to SignIn, otherwise its two buttons open SignIn or SignUp. Every route starts the next
 * activity and then calls finish(), so Back does not return here. Stored values are read through
 * LocalDataManager with the application context. checkLanguage applies a Turkish or English locale
 * from the "languageTr" flag.
 */
package com.fennolia.tech.btctracker

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.screen.SignIn
import com.fennolia.tech.btctracker.screen.SignUp
import java.util.Locale

class MainActivity : AppCompatActivity() {

    val localData = LocalDataManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcomescreen)
        appStartIntent()
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        var locdat = LocalDataManager()
        var localMail = locdat.getSharedPreference(applicationContext, "mail", "").toString()
        var localPass = locdat.getSharedPreference(applicationContext, "password", "").toString()

        var signwelcome = findViewById<Button>(R.id.signinWelcome)
        var signsignup = findViewById<Button>(R.id.sign_up)


        // When this is true, SignIn opens and this activity finishes before the user can press
        // anything; the listeners below still get attached.
        var remember = locdat.getSharedPreferenceBool(applicationContext, "remember", false)!!

        if (remember == true) {
            startSignin()
        }
        signsignup.setOnClickListener {
            var intent = Intent(applicationContext, SignUp::class.java)
            startActivity(intent)
            finish()
        }
        signwelcome.setOnClickListener {

            startSignin()

        }
    }

    /**
     * Both the remember shortcut and the sign-in button use this, so they leave the screen the
     * same way.
     */
    private fun startSignin() {
        var intent = Intent(applicationContext, SignIn::class.java)
        startActivity(intent)
        finish()
    }


    private fun appStartIntent() {
        if (intent != null) {
            val acton = intent.action
        }
        if (intent != null) {
            val uri = intent.data
        }
    }

    fun checkLanguage() {
        val language = localData.getSharedPreferenceBool(baseContext, "languageTr", false)
        Log.i("checklanguage", language.toString())
        val locale: Locale?
        locale = if (language == true) {
            Locale("tr")
        } else if (language == false) {
            Locale("en")
        } else {
            null
        }
        val dm = resources.displayMetrics
        val conf = resources.configuration
        // The locale is set on the configuration and as the JVM default, then applied to resources
        // so that later string lookups use that language.
        conf.locale = locale
        Locale.setDefault(locale)
        conf.setLayoutDirection(locale)
        resources.updateConfiguration(conf, dm)
    }


}
