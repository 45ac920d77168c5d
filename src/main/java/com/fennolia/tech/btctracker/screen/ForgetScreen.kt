/*
 * Screen for requesting a forgotten-password email. A button click checks that the email field is
 * not empty and sends a userForget request through the Retrofit API. It shows a progress bar while
 * the call runs and then reacts to the asynchronous result. Only a successful response whose
 * message is exactly "E" counts as accepted. In that case it opens MainActivity and closes this
 * screen. Every other outcome shows a toast.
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
import com.fennolia.tech.btctracker.MainActivity
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.model.UserLoginRequest
import com.fennolia.tech.btctracker.model.UserSaveResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_forget_screen)


        val forgot = findViewById<Button>(R.id.forgot)

        val email = findViewById<EditText>(R.id.email)

        forgot.setOnClickListener {
            // The only local check is that the field is not empty, so text such as "abc" is still
            // sent to the server.
            if (email.text.toString().isNotEmpty()){
                // The request reuses the login model: the email comes from the field, the platform
                // and version strings are fixed, and the other fields are passed as the literal
                // values shown.
                val call :
                        Call<UserSaveResponse> = getApi().userForget(UserLoginRequest(null,email=email.text.toString(),null,"Android","1.0.2",5,null))

                // The progress bar is looked up only after a non-empty email is accepted, and it
                // is shown before enqueue.
                val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.VISIBLE
                call.enqueue(object : Callback<UserSaveResponse> {
                    // Network errors and exceptions arrive here. The throwable is printed, and the
                    // user gets the generic error string.
                    override fun onFailure(call: Call<UserSaveResponse>, t: Throwable) {
                        println(t)
                        progressBar.visibility = View.INVISIBLE
                        Toast.makeText(applicationContext, R.string.smthngwrong, Toast.LENGTH_SHORT).show()
                    }

                    override fun onResponse(
                        call: Call<UserSaveResponse>,
                        response: Response<UserSaveResponse>
                    ) {
                        // Hidden on every response, whether or not it succeeded, and on a failure.
                        progressBar.visibility = View.INVISIBLE
                        if (response.isSuccessful) {
                            val user = response.body()
                            // null when the body is null
                            val message = user?.message


                            // This is an exact, case-sensitive string match. Any other message,
                            // including a null one from an empty body, falls through to the
                            // invalid-email toast.
                            if (message == "E"){
                                Toast.makeText(applicationContext , "We send forgot verify your email" , Toast.LENGTH_SHORT).show()
                                val intent = Intent(applicationContext, MainActivity::class.java)
                                startActivity(intent)
                                // Finishing removes this screen from the back stack, so pressing
                                // back from MainActivity does not return here.
                                finish()
                            }else{
                                Toast.makeText(applicationContext , "You have entered an invalid email" , Toast.LENGTH_SHORT).show()
                            }

                        }else{
                            // Non-2xx HTTP responses show the same text as a rejected email.
                            Toast.makeText(applicationContext , "You have entered an invalid email" , Toast.LENGTH_SHORT).show()
                        }

                    }

                })
            }else{
                Toast.makeText(applicationContext , "You have entered an invalid email" , Toast.LENGTH_SHORT).show()
            }

        }

    }
}
