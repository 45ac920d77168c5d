/*
 * Completes sign-up by sending the code typed into a VerificationCodeView together with the
 * "verif" value that SignUp stored through LocalDataManager. The button calls sendVerifCode, which
 * checks the length, parses the code and enqueues the verifyCode request. A body message other
 * than "DENIED" opens MainActivity and finishes this screen, while "DENIED" shows a hint to check
 * the code.
 */
package com.fennolia.tech.btctracker.screen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennolia.tech.btctracker.MainActivity
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.api
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.MessageBase
import com.fennolia.tech.btctracker.model.VerifCode
import com.tuo.customview.VerificationCodeView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerificationActivity : AppCompatActivity() {
    private var content: ConstraintLayout? = null
    private var icv: VerificationCodeView? = null
    private lateinit var sendCode: AppCompatButton
    val localData = LocalDataManager()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification2)
        val icv = VerificationCodeView(applicationContext)
        this.icv = findViewById(R.id.emailcode)
        this.sendCode = findViewById(R.id.sendCodeBtn)
        content?.addView(icv)
        // This listener on the layout's code view only logs the content under the icv_input and
        // icv_delete tags; submission waits for the button.
        this.icv!!.setInputCompleteListener(object :
            VerificationCodeView.InputCompleteListener {
            override fun inputComplete() {
                Log.i("icv_input", this@VerificationActivity.icv!!.inputContent)
            }

            override fun deleteContent() {
                Log.i("icv_delete", this@VerificationActivity.icv!!.inputContent)

            }
        })
        // The view built in code gets the same logging listener, which reads from that instance.
        icv.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun inputComplete() {
                Log.i("icv_input", icv.inputContent)
            }

            override fun deleteContent() {
                Log.i("icv_delete", icv.inputContent)
            }
        })
        sendCode.setOnClickListener {
            sendVerifCode()
        }
    }

    private fun sendVerifCode() {
        // Fewer than six characters stops here with a toast, before any parsing or network call.
        if (icv!!.inputContent.length < 6) {
            Toast.makeText(applicationContext, R.string.mustbesix, Toast.LENGTH_SHORT).show()
            return
        }
        // toInt() drops leading zeros, so "012345" is sent as 12345, and it throws
        // NumberFormatException if the content is not all digits.
        val code = icv!!.inputContent.toInt()
        // The value SignUp saved under "verif" becomes the second VerifCode argument.
        val mail = localData.getSharedPreference(applicationContext, "verif", "").toString()
        val verifCode = VerifCode(code, mail)
        val call = api.verifyCode(verifCode)
        call.enqueue(object : Callback<MessageBase> {
            override fun onResponse(call: Call<MessageBase>?, response: Response<MessageBase>?) {
                if (response!!.isSuccessful) {
                    // Any message other than exactly "DENIED", including null, counts as verified;
                    // an unsuccessful status falls through with no toast or navigation, and a null
                    // body throws at !!.
                    if (response.body()!!.message != "DENIED") {
                        val intent = Intent(applicationContext, MainActivity::class.java)
                        android.widget.Toast.makeText(
                            applicationContext,
                            R.string.login,
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                        startActivity(intent)
                        finish()
                    } else {
                        android.widget.Toast.makeText(
                            applicationContext,
                            R.string.check,
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            override fun onFailure(call: Call<MessageBase>?, t: Throwable?) {
                Toast.makeText(applicationContext, R.string.smthngwrong, Toast.LENGTH_SHORT).show()
            }

        })
    }
}
