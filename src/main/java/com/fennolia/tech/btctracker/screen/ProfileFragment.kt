/*
 * Shows the signed-in user's profile screen, with a toolbar up arrow that returns home and buttons
 * for language, user info and logout. After the view exists, it asynchronously asks the API
 * whether the account has a free or paid period, using the stored access token, and writes the
 * result into premiumDate. Logout clears stored preferences but keeps the chosen language, then
 * restarts at SignIn and finishes the current activity. All preference access goes through one
 * LocalDataManager instance with the fragment's context.
 */
package com.fennolia.tech.btctracker.screen

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.databinding.FragmentProfileBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.FreeTrial

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment : Fragment() {
    private var _binding: FragmentProfileBinding? = null
    /**
     * This throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private val localData=LocalDataManager()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The fragment's own layoutInflater is used, and the root is not attached to a container,
        // so the navigation host can add it.
        _binding= FragmentProfileBinding.inflate(layoutInflater)
        // Without this flag, the up-arrow click would never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This has to run in onViewCreated because requireView() only returns once onCreateView
        // has produced the view. Once the toolbar is the support action bar, enabling home-as-up
        // makes its arrow arrive as android.R.id.home.
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbarProfile)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        (activity as AppCompatActivity).supportActionBar!!.show()

        (activity as AppCompatActivity).title=""

        (activity as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(true)

        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)

        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.logoutBtn.setOnClickListener {
            showDialog()
        }

        binding.languageBtn.setOnClickListener {
            findNavController().navigate(R.id.toLanguage)
        }

        binding.infoBtn.setOnClickListener {
            findNavController().navigate(R.id.toUserInfo)
        }

        // A missing token is read as "". The call is enqueued, so the screen stays as inflated
        // until the callback updates premiumDate.
        getApi().isFreeTrail(localData.getSharedPreference(requireContext(),"access_token","").toString()).enqueue(
            object :Callback<FreeTrial>{
            override fun onResponse(
                call: Call<FreeTrial>?,
                response: Response<FreeTrial>?
            ) {
                // When freeStatus is true, paymentEndDate is shown. Otherwise the default-account
                // text is shown.
                if (response?.body()!!.freeStatus){

                    // Below API 26 only a log entry is written and its result is shown
                    val dateTime=if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The end date is parsed as an ISO zoned timestamp, moved to the device's
                        // zone and formatted as year-month-day with 24-hour time.
                        ZonedDateTime.parse(response!!.body()!!.paymentEndDate)
                            .withZoneSameInstant(ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    }else{
                        Log.i("bakarız", "bakarız")
                    }


                    binding.premiumDate.text=resources.getString(R.string.premiumUntil)+" : "+dateTime
                }else{
                    binding.premiumDate.text=resources.getString(R.string.defaultAccount)
                }
            }

            override fun onFailure(call: Call<FreeTrial>?, t: Throwable?) {
            }

        })



    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){

            android.R.id.home->{

                // The up arrow navigates to the home destination instead of popping the back
                // stack. The call then falls through to the superclass result.
                findNavController().navigate(R.id.toHome)

            }

        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Confirming the dialog logs the user out, and cancelling only dismisses it.
     */
    fun showDialog(){
        AlertDialog.Builder(context)
            .setTitle(resources.getString(R.string.logout))
            .setMessage(resources.getString(R.string.logouttext))
            .setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, whichButton ->
                    val currentLanguageTr:Boolean?=localData.getSharedPreferenceBool(requireContext(),"languageTr", false)
                    // The language flag is read before this wipe so it can be restored afterwards.
                    localData.clearSharedPreference(requireContext())
                    // Exactly one language flag is written back as true. If languageTr was true,
                    // it gives Tr=true and En=false. If the flag was false or missing (the default
                    // false), it gives En=true and Tr=false.
                    if (currentLanguageTr!=null&&currentLanguageTr){
                        localData.setSharedPreferenceBool(requireContext(),"languageTr",true)
                        localData.setSharedPreferenceBool(requireContext(),"languageEn",false)
                    }else{
                        localData.setSharedPreferenceBool(requireContext(),"languageEn",true)
                        localData.setSharedPreferenceBool(requireContext(),"languageTr",false)
                    }
                    startActivity(
                        Intent(
                            requireContext(),
                            SignIn::class.java
                        )
                    )
                    // Finishing the hosting activity keeps the back button from returning to the
                    // logged-out profile.
                    activity?.finish()
                })
            .setNegativeButton(android.R.string.cancel, null)
            .setIcon(android.R.drawable.ic_dialog_alert).show()
    }

}
