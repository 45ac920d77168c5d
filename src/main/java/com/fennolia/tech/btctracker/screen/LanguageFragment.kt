/*
 * Lets the user switch the app between Turkish and English using two mutually exclusive
 * checkboxes. Their initial state comes from the boolean preferences "languageTr" and "languageEn"
 * in LocalDataManager. Checking a box opens a confirmation dialog. On OK, the dialog sets the
 * default locale, updates the resource configuration, stores the choice and restarts at
 * SplashActivity. The binding is created in onCreateView and must exist before setLanguage runs
 * from onViewCreated.
 */
package com.fennolia.tech.btctracker.screen

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.SplashActivity
import com.fennolia.tech.btctracker.databinding.FragmentLanguageBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager
import java.util.Locale

class LanguageFragment : Fragment() {

    private lateinit var binding: FragmentLanguageBinding

    private var trCheckBox = false
    private var enCheckBox = false

    var localeDef: Locale =  Locale("tr")
    val localData = LocalDataManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = FragmentLanguageBinding.inflate(inflater , container , false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLanguage()

    }

    private fun setLanguage() {

        // The results are force-unwrapped, so a null result from getSharedPreferenceBool throws a
        // NullPointerException.
        binding.checkBoxTr.isChecked = localData.getSharedPreferenceBool(requireContext(),"languageTr" , false)!!
        binding.checkBoxEn.isChecked = localData.getSharedPreferenceBool(requireContext(),"languageEn" , false)!!


        // The listeners are attached after the stored state is applied, so restoring the boxes
        // does not open the dialog. Unchecking the other box calls its listener with false, which
        // does nothing, so there is no loop.
        binding.checkBoxEn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == true) {
                binding.checkBoxTr.isChecked = false
                languageProcess(Locale("en"), "languageEn", "languageTr")
            }
        }
        binding.checkBoxTr.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked == true) {
                binding.checkBoxEn.isChecked = false
                languageProcess(Locale("tr"), "languageTr", "languageEn")
            }
        }
    }

    /**
     * The first key is stored as true and the second as false. For example, choosing English
     * writes languageEn=true and languageTr=false. Cancel closes the dialog without touching
     * preferences or the locale.
     */
    fun languageProcess(locale: Locale , first :String , second :String) {

        AlertDialog.Builder(context)
            .setTitle(getResources().getString(R.string.language))
            .setMessage(getResources().getString(R.string.lsure))
            .setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { di, i ->

                    Locale.setDefault(locale)
                    val conf: Configuration = Configuration()
                    conf.locale = locale
                    requireContext().getResources()
                        .updateConfiguration(conf, requireContext().getResources().getDisplayMetrics())
                    // The preferences are written before SplashActivity starts, and the host
                    // activity is finished after it.
                    localData.setSharedPreferenceBool(requireContext(),first, true)
                    localData.setSharedPreferenceBool(requireContext(),second, false)
                    startActivity(Intent(requireContext(), SplashActivity::class.java))
                    activity?.finish()
                })
            .setNegativeButton(android.R.string.cancel, null).setIcon(android.R.drawable.ic_dialog_alert)
            .show()

    }

}
