/*
 * Shows a feedback form through view binding and hands its subject and message to an external mail
 * app. The view is inflated in onCreateView, and the click listener is attached later in
 * onViewStateRestored; a toast replaces sending only when both fields are blank.
 */
package com.fennolia.tech.btctracker.screen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.databinding.FragmentUserBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager

class UserFragment : Fragment() {
    private lateinit var binding: FragmentUserBinding
    private val localDataManager = LocalDataManager()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        binding.sendAdviceor.setOnClickListener {
            val subject = binding.subj.text.toString()
            val allText = binding.messageFromUser.text.toString()
            // Only input with both fields empty is rejected; a subject without a message, or the
            // reverse, is still sent.
            if (subject.isEmpty() && allText.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.please_fill_fields),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Send email
                sendEmail(subject, allText)
            }
        }
    }

    private fun sendEmail(subject: String, message: String) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle email; the
        // recipient, subject and body travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)

        // Start the email client
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            // Reached only when some activity resolves the intent; with no mail app the click does
            // nothing, which avoids an ActivityNotFoundException.
            startActivity(intent)
        }
    }
}
