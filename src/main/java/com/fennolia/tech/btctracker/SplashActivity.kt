/*
 * Startup screen: it applies the splash theme, starts the Mobile Ads SDK, then sets the app locale
 * from the stored "languageTr" flag before handing off to MainActivity. The locale is written into
 * the resource configuration and the default Locale here, so the next activity loads its strings
 * in that language.
 */
package com.fennolia.tech.btctracker

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.fennolia.tech.btctracker.localData.LocalDataManager
import java.util.Locale

class SplashActivity : AppCompatActivity() {
    val localdata = LocalDataManager()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to this activity's window.
        setTheme(R.style.MBTheme)
        super.onCreate(savedInstanceState)
        // The empty completion callback ignores the initialization status.
        MobileAds.initialize(applicationContext) { }
        //check mail is written before on startup
        val localMail = localdata.getSharedPreference(applicationContext, "mail", "").toString()
        val localPass = localdata.getSharedPreference(applicationContext, "password", "").toString()

        val language = localdata.getSharedPreferenceBool(baseContext, "languageTr", false)
        Log.i("checklanguage", language.toString())
        val locale: Locale?

        locale = when (language) {
            true -> Locale("tr")
            false -> Locale("en")
            else -> {
                null
            }
        }

        val dm = resources.displayMetrics
        val conf = resources.configuration
        conf.locale = locale
        Locale.setDefault(locale)
        conf.setLayoutDirection(locale)
        resources.updateConfiguration(conf, dm)



        // The stored mail and password only choose which branch runs. Both branches start
        // MainActivity and call finish(), so the splash is not left on the back stack.
        if (localMail.length > 0 && localPass.length > 0)
        {

            var intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {


            //Ask sign in
            var intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

    }
}
