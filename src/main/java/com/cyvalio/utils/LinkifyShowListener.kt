package com.cyvalio.utils

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

object LinkifyShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // Only an androidx AlertDialog works here, since any other dialog fails this cast. Without
        // LinkMovementMethod the link spans are not clickable.
        val alertDialog = dialog as AlertDialog
        val textView = alertDialog.findViewById<TextView>(android.R.id.message)
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }

}
