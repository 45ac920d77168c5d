/*
 * Signs the user in, either on its own from a stored mail and password or from the form, then
 * opens the route screen. onCreate tries the stored pair first and returns before inflating any
 * layout if both exist. Otherwise it shows the form, restores the remember box and, when that box
 * is off, wipes stored data but keeps the language choice. signinClicked builds and enqueues the
 * login call, and loginProcess reads the reply: a version dialog, saved credentials, token and
 * push registration, or an error. The btn flag carries whether the attempt came from the button or
 * from the stored pair.
 */
package com.fennolia.tech.btctracker.screen

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.fennolia.tech.btctracker.MainActivity
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.databinding.ActivityMainBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.UserLoginRequest
import com.fennolia.tech.btctracker.model.UserLoginResponse
import com.fennolia.tech.btctracker.model.push.PushTokenSaveRequest
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignIn : AppCompatActivity() {
    var progress: ProgressBar? = null
    lateinit var rememberMe : CheckBox
    private lateinit var binding: ActivityMainBinding
    private lateinit var version: String

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Sent with every login request, which lets the reply carry a versionCheck.
        version = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName
        // Called before any stored value in this activity is read or written.
        localData.createEnSharedpred(applicationContext)

        val email = localData.getSharedPreference(baseContext, "mail", "").toString()
        val password = localData.getSharedPreference(baseContext, "password", "").toString()

        // In this file a password is stored only after a button sign-in with remember checked.
        // Returning here skips setContentView, so no view exists and rememberMe is never
        // initialised on this path.
        if (email.isNotEmpty() && password.isNotEmpty()) {
            signinClicked(email, password, false)
            return
        }

        setContentView(R.layout.activity_main)

        val fTxt: TextView = findViewById(R.id.forget)
        val edtMail: TextInputLayout = findViewById(R.id.email)
        val edtPass: TextInputLayout = findViewById(R.id.password)
        val btnMain: Button = findViewById(R.id.sign_in)
        val btnSignUp : Button = findViewById(R.id.txtCreateAcc)
        rememberMe = findViewById(R.id.rememberMe)
        rememberMe.setOnCheckedChangeListener { buttonView, isChecked ->
            localData.setSharedPreferenceBool(applicationContext, "remember", isChecked)
        }


        //sign up part start
        btnSignUp.setOnClickListener{
            startActivity(Intent(applicationContext,SignUp::class.java))
            finish()
        }
        //sign up part end


        rememberMe.isChecked = localData.getSharedPreferenceBool(applicationContext, "remember", false)!!
        // With remember off, everything stored is cleared except the language. For example,
        // languageTr true is written back as Tr true and En false, while false or missing becomes
        // Tr false and En true.
        if (!rememberMe.isChecked) {

            val currentLanguageTr : Boolean? =  localData.getSharedPreferenceBool(baseContext, "languageTr", false)

            // The language is read above first because clearing drops it too.
            localData.clearSharedPreference(applicationContext)

            if (currentLanguageTr != null && currentLanguageTr) {
                localData.setSharedPreferenceBool(applicationContext, "languageTr", true)
                localData.setSharedPreferenceBool(applicationContext, "languageEn", false)
            } else {
                localData.setSharedPreferenceBool(applicationContext, "languageTr", false)
                localData.setSharedPreferenceBool(applicationContext, "languageEn", true)
            } }



        btnMain.setOnClickListener {
            // true marks a button attempt, which makes loginProcess hide the spinner and honour
            // the remember box.
            signinClicked(edtMail.editText!!.text.toString(), edtPass.editText!!.text.toString(), true)
        }
        fTxt.setOnClickListener {
            startActivity(Intent(applicationContext, ForgetScreen::class.java))
        }
    }

    /**
     * btn is true for the sign-in button and false for the automatic attempt from onCreate.
     */
    private fun signinClicked(email : String, pass : String, btn : Boolean) {

        val call : Call<UserLoginResponse>

        // Input that looks like an e-mail address logs in by mail (type 1), anything else by user name (type 2)
        if(validate(email)) {
            call = getApi().loginUser(UserLoginRequest(null, email, pass, "Android", version, 1, null))
        } else {
            call = getApi().loginUser(UserLoginRequest(email, null, pass, "Android", version, 2, null))
        }

        // On the automatic path no layout was set, so this finds nothing and the ?. calls do
        // nothing.
        progress = findViewById<ProgressBar>(R.id.progressBar)
        progress?.visibility = VISIBLE
        call.enqueue(object : Callback<UserLoginResponse> {
        override fun onResponse(
                call: Call<UserLoginResponse>,
                response: Response<UserLoginResponse> ) {
                Log.i("logprocess","logprocess")
            loginProcess(btn, response, email, pass)
            }
            // Only a transport failure lands here; an HTTP error status still goes through
            // onResponse.
            override fun onFailure(call: Call<UserLoginResponse>, t: Throwable) {
                Toast.makeText(applicationContext, R.string.smthngwrong, Toast.LENGTH_SHORT).show()
                progress?.visibility = INVISIBLE

            }
        })
    }

    private fun loginProcess(btn : Boolean, response : Response<UserLoginResponse>, email : String, pass : String) {

        if (btn) {
            progress?.visibility = INVISIBLE
        }

        // Checked before isSuccessful, so an 'H' reply shows the store dialog whatever its status,
        // and nothing is stored.
        if (response.body()?.versionCheck == 'H') {
            val storeLink : String = response.body().storeLink!!
            showDialog(storeLink)
        } else {

            if (response.isSuccessful) {
                // Success needs both check 'E' and a non-empty token; anything else counts as a
                // rejected login.
                if (response.body().check == 'E' && response.body().token!!.isNotEmpty()) {
                    if (btn) {
                        // rememberMe is read only when btn is true, because the automatic path
                        // never initialises it.
                        if (rememberMe.isChecked) {
                            localData.setSharedPreference(applicationContext, "password", pass)
                        }
                    }
                    // The mail is saved on every success but the password only with remember
                    // checked, so the next automatic sign-in needs both to have been saved.
                    localData.setSharedPreference(applicationContext, "mail", email)
                    localData.setSharedPreference(applicationContext,"nick",response.body().nickName)

                    localData.setSharedPreference(applicationContext,"access_token",response.body().token.toString())
                    // The login token becomes the auth header for the push token request.
                    if (response.body().token != null) {
                        pushTokenDBSave(
                                response.body().token.toString()
                        )
                    }

                    startActivity(
                            Intent(
                                    applicationContext,
                                    RouteScreen::class.java
                            )
                    )
                    finish()
                } else {
                    // A rejected automatic attempt wipes all stored data, language included, so
                    // the next launch shows the form.
                    if (!btn) {
                        localData.clearSharedPreference(applicationContext)
                        startActivity(
                                Intent(
                                        applicationContext,
                                        MainActivity::class.java
                                )
                        )
                        finish()
                        // Uses the application context, so the toast can still show after finish.
                        Toast.makeText(
                                applicationContext,
                                "Your id or password are not correct. Please login again",
                                Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                                applicationContext,
                                "You have entered an invalid username or password",
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // A non-2xx reply is handled just like a rejected login.
                if (!btn) {
                    localData.clearSharedPreference(applicationContext)
                    startActivity(Intent(applicationContext, MainActivity::class.java))
                    finish()
                    Toast.makeText(
                            applicationContext,
                            "Your id or password are not correct. Please login again",
                            Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                            applicationContext,
                            "You have entered an invalid username or password",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * OK opens the store link with ACTION_VIEW; cancel only closes the dialog.
     */
    private fun showDialog(url :String)  {
        AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.oldversion))
            .setMessage(resources.getString(R.string.oldVersionBody))
            .setPositiveButton(android.R.string.ok) { _, _ ->

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * A property initialiser runs when the activity is constructed, so this exists before onCreate
     * uses it even though it is declared below it.
     */
    val localData = LocalDataManager()
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    private fun validate(emailStr: String?): Boolean {
        val matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr?.trim())
        return matcher.find()
    }
    val VALID_EMAIL_ADDRESS_REGEX: Pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)
    /**
     * Fetches the Firebase push token and sends it only when it differs from the one already
     * stored, using the login token as the auth header.
     */
    fun pushTokenDBSave(autHeader : String) {
        val lDataManager = LocalDataManager()
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }
            val token = task.result
            // The default "" never equals a real token, so the first run always sends.
            if (!lDataManager.getSharedPreference(applicationContext,"push_token", "").equals(token)) {

                // Stored before the result is known; the failure callback removes it again.
                lDataManager.setSharedPreference(applicationContext,"push_token", token)
                if (token != null) {
                    getApi().saveToken(PushTokenSaveRequest(token), autHeader).enqueue(object : Callback<Void> {
                        override fun onResponse(call: Call<Void>, response: Response<Void>) {
                            Log.i("token", "push token saved")
                        }
                        override fun onFailure(call: Call<Void>, t: Throwable) {
                            println(t)
                            // Not sent: forgetting it sends it again at the next sign-in.
                            lDataManager.removeSharedPreference(applicationContext, "push_token")
                        }
                    });
                }
            }
        })}
    }
