package com.cyvalio.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ShareUtils {

fun copyToClipboard(context: Context, textToCopy: CharSequence) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "text" is only the clip's label.
    val clip = ClipData.newPlainText("text", textToCopy)
    clipboard.setPrimaryClip(clip)
}

fun getAppLink(context: Context, packageName: String) : String {
    return context.getString(R.string.share_app_link, packageName)
}

@JvmStatic
fun resolveSize(preferredSize: Int, measureSpec: Int): Int {
    var result = preferredSize
    val specMode = View.MeasureSpec.getMode(measureSpec)
    val specSize = View.MeasureSpec.getSize(measureSpec)
    // EXACTLY returns the spec size. AT_MOST caps the preferred size, so 300 with AT_MOST 200
    // gives 200. UNSPECIFIED keeps the preferred size.
    result = when (specMode) {
        View.MeasureSpec.EXACTLY -> specSize
        View.MeasureSpec.AT_MOST -> Math.min(result, specSize)
        else -> result
    }
    return result
}

/**
 * Opens the app page in the Play Store app, falling back to [openUrl] when it is not installed.
 */
fun openPlayStore(context: Context, packageName: String) {
    val url = getAppLink(context, packageName)
    try {
        // setPackage limits the intent to the Play Store app. If that app is missing,
        // startActivity throws and the same link opens through openUrl.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending")
        context.startActivity(intent)
    } catch (anfe: ActivityNotFoundException) {
        openUrl(context, url)
    }
}

/** @return whether an activity resolved the url directly; otherwise a chooser is shown */
@SuppressLint("QueryPermissionsNeeded")
fun openUrl(context: Context, url: String): Boolean {
    var isResolved = true
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // On Android 11+ this can return null without matching package queries, even when a browser
    // exists. The chooser is then shown instead.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
    else {
        val selector = Intent.createChooser(intent, null)
        context.startActivity(selector)
        isResolved = false
    }
    return isResolved
}

fun setStatusBarColor(activity: Activity, color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = activity.getWindow()
        // A translucent status bar ignores statusBarColor, and the color is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Below Lollipop nothing changes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}

fun setStatusBarColorRes(activity: Activity, @ColorRes res: Int) {
    val color = ContextCompat.getColor(activity, res)
    setStatusBarColor(activity, color)
}

fun shareApp(context: Context, packageName: String) {
    val sendIntent = Intent()
    sendIntent.setAction(Intent.ACTION_SEND)
    sendIntent.setType("text/plain")
    val appLink = getAppLink(context, packageName)
    sendIntent.putExtra(Intent.EXTRA_TEXT, appLink)
    // The chooser asks every time instead of using a default share target.
    context.startActivity(Intent.createChooser(sendIntent, ""))
}
}
