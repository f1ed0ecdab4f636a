package com.cyvalio.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.util.Linkify
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StyleRes
import androidx.core.content.pm.PackageInfoCompat
import com.cyvalio.utils.DialogUtilsKt.createThemedBuilder
import com.cyvalio.utils.DialogUtilsKt.tryShow
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar

/**
 * rawTextRes holds a format string filled with the version text as the first argument and the
 * current year as the second.
 */
class AboutDialog(private val context: Context, @StyleRes private val style: Int, @DrawableRes private val iconRes: Int, @RawRes private val rawTextRes: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private val showTask = Runnable { showDialog() }

    private fun readRawText() = StringBuilder().apply {
        try {
            val rawData = BufferedReader(InputStreamReader(context.resources.openRawResource(rawTextRes)))
            rawData.use {
                // use closes the reader even if reading throws. On IOException the fallback text
                // is appended instead.
                append(it.readText())
            }
        } catch (e: IOException) {
            append(context.getString(R.string.about_text_unavailable))
        }
    }.toString()

    private fun getVersionInfo(): String {
        val versionName: String = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Converting to Int keeps only the low 32 bits of the long version code.
            val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt() // backwards compatible
            context.getString(R.string.about_version, packageInfo.versionName, versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            context.getString(R.string.about_version_unavailable)
        }
        return versionName
    }

    private fun showDialog() {
        val versionName = getVersionInfo()

        // The fallback text also passes through String.format, so a literal % in it must be
        // escaped.
        val message = SpannableString(String.format(readRawText(), versionName, Calendar.getInstance().get(Calendar.YEAR)))
        Linkify.addLinks(message, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        val alertDialog = createThemedBuilder(context, style)
                .setIcon(iconRes)
                .setTitle(context.getString(R.string.about_title, context.getString(R.string.app_name)))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .create()
        // Linkify only adds spans. The listener makes them clickable once the message view exists.
        alertDialog.setOnShowListener(LinkifyShowListener)
        tryShow(alertDialog)
    }

    fun show(postponed: Boolean) {
        if (postponed) {
            // Posted to the main looper, so the dialog appears after the current message is
            // handled, even when called from another thread.
            handler.post(showTask)
        } else {
            showDialog()
        }
    }
}
