/*
 * Dialog fragment that shows a titled AlertDialog built around the dialog_recycler layout, and
 * goes back to home when the user cancels it.
 */
package com.fennolia.tech.btctracker.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.SkuDet

class PayDialog(private val productList: List<SkuDet>) : DialogFragment() {
    private var billingClient: BillingClient? = null
    var clicked: Boolean = false
    val localData = LocalDataManager()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated with a null parent because AlertDialog attaches it, so layout
        // params on the XML root are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recycler, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.detailsRecyclerView)

        val builder =
            AlertDialog.Builder(requireContext())
                .setView(view)
                .setTitle("Make your choice")
        val dialog = builder.create()
        return dialog
    }


    override fun onCancel(dialog: DialogInterface) {
        // Cancel covers the back press and a touch outside the dialog; toHome is navigated through
        // this fragment's NavController.
        findNavController().navigate(R.id.toHome)
    }


}
