/*
 * Registers a new account. A click checks the email against a pattern and requires a non-blank
 * username and password, then enqueues a UserLoginRequest through the shared api object while a
 * progress bar is shown. A successful response with no message stores the email under "mail" and
 * the server's verification value under "verif" through LocalDataManager, then replaces this
 * screen with VerificationActivity, which reads "verif" back. A separate button replaces this
 * screen with SignIn.
 */
package com.fennolia.tech.btctracker.screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.api
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.UserLoginRequest
import com.fennolia.tech.btctracker.model.UserSaveResponse
import java.util.regex.Matcher
import java.util.regex.Pattern
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUp : AppCompatActivity() {
    val VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
        "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
        Pattern.CASE_INSENSITIVE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        var sign_up = findViewById<Button>(R.id.sign_up)
        var email_edittext = findViewById<EditText>(R.id.email)
        var passwordContainer = findViewById<TextInputLayout>(R.id.password)
        val username = findViewById<EditText>(R.id.username)
        // finish() removes sign-up from the back stack, so Back from SignIn does not return here.
        findViewById<Button>(R.id.txtHaveAccount).setOnClickListener {
            startActivity(Intent(applicationContext, SignIn::class.java))
            finish()
        }


        sign_up.setOnClickListener(View.OnClickListener {
            // The pattern check runs first and needs at least one character before "@", so an
            // empty email gets the email message rather than the generic one.
            if (!validate(email_edittext.text.toString())) {
                Toast.makeText(applicationContext, R.string.notValidemail, Toast.LENGTH_SHORT)
                    .show();
                return@OnClickListener;
            } else if (email_edittext.text.toString().isEmpty() || username.text.toString()
                    .isEmpty() || passwordContainer.editText?.text.toString()
                    .isEmpty()
            ) {
                // Reached for a blank username or password; a password layout without an inner
                // EditText yields null, and toString() turns that into "null", which is not empty.
                Toast.makeText(
                    applicationContext,
                    "You have entered an invalid username or email or password",
                    Toast.LENGTH_SHORT
                ).show();
                return@OnClickListener;
            }
            val user = UserLoginRequest(
                username.text.toString(),
                email_edittext.text.toString(),
                passwordContainer.editText?.text.toString()
            )
            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callbacks on the UI thread, so they can touch views directly; each click sends a new
            // request.
            val call = api.createUser(user)
            val prBar = findViewById<ProgressBar>(R.id.progressBar)
            prBar.visibility = View.VISIBLE
            call.enqueue(object : Callback<UserSaveResponse> {
                override fun onFailure(call: Call<UserSaveResponse>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        R.string.smthngwrong,
                        Toast.LENGTH_SHORT
                    ).show()
                    prBar?.visibility = View.INVISIBLE
                }

                override fun onResponse(
                    call: Call<UserSaveResponse>,
                    response: Response<UserSaveResponse>
                ) {
                    prBar.visibility = View.INVISIBLE
                    if (response.isSuccessful) {
                        // A successful status alone is not acceptance: a non-empty body message is
                        // treated as a rejection, and a null body throws at the !! assertion.
                        if (response.body()!!.message.isNullOrEmpty()) {
                            val localData = LocalDataManager()
                            localData.setSharedPreference(
                                applicationContext,
                                "mail",
                                email_edittext.text.toString()
                            )
                            // VerificationActivity reads this value back under the same key to
                            // build its VerifCode request.
                            localData.setSharedPreference(
                                applicationContext,
                                "verif",
                                response.body()!!.verification
                            )
                            Toast.makeText(
                                applicationContext,
                                "We send verify your email",
                                Toast.LENGTH_SHORT
                            ).show();
                            val intent = Intent(applicationContext, VerificationActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            Toast.makeText(
                                applicationContext,
                                "You have entered an invalid username or email",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "You have entered an invalid username or email",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

        })

    }

    private fun validate(emailStr: String?): Boolean {
        val matcher: Matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr?.trim())
        return matcher.find()
    }
}
