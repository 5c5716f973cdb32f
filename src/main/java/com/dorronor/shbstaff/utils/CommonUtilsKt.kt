/*
 * Small extensions used across the app: density conversion, string-to-number parsing that falls
 * back to zero, phone dialling, timestamp formatting, Glide image loading, span appending and
 * ViewModel lookup. priceFormat and String.timeFormat both go through the zero-fallback parsers.
 * So for non-null bad input they format a zero rather than throw.
 */
@file:JvmName("CommonUtilsKt")

package com.dorronor.shbstaff.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat

/**
 * The result is truncated, e.g. 3 dp at density 2.625 gives 7.875 and returns 7.
 */
fun Int.dp2px(context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), displayMetrics).toInt()
}

/**
 * Null or unparseable text gives 0, and a decimal such as "12.5" also gives 0.
 */
fun String?.toIntValue() = try {
    this?.toInt() ?: 0
} catch (e: Exception) {
    0
}

fun String?.toDoubleValue() = this?.toDoubleOrNull() ?: 0.0

fun String?.toLongValue() = this?.toLongOrNull() ?: 0L

fun String?.priceFormat(): String = NumberFormatUtils.format(this.toDoubleValue())

/**
 * Opens the dialer with the number filled in but does not place the call. FLAG_ACTIVITY_NEW_TASK
 * lets a non-Activity context start it.
 */
fun String?.dialPhone(context: Context) {
    if (isNullOrEmpty()) return
    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$this")).run {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(this)
    }
}

/**
 * Seconds are scaled to milliseconds by default, e.g. "60" becomes 60000. Only a null receiver
 * gives null. Unparseable text becomes 0 and formats the epoch instant.
 */
fun String?.timeFormat(format: String, isSecond: Boolean = true) =
        this?.toLongValue()?.let {
            (if (isSecond) it * 1000 else it).timeFormat(format)
        }

/**
 * A null or empty URL returns early and leaves whatever image the view already shows.
 */
fun ImageView.loadPhoto(url: String?) {
    if (url.isNullOrEmpty())
        return

    Glide.with(context)
            .load(url)
            .asBitmap()
            .into(this)
}

/**
 * Creates a new SimpleDateFormat on each call, using the default locale and time zone.
 */
fun Long.timeFormat(format: String) = SimpleDateFormat(format).format(this)!!

/**
 * The span covers only the appended text, not the receiver's characters.
 */
fun String.appendSpan(
        text: String,
        span: Any,
        flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder {
    return SpannableStringBuilder(this).append(text, span, flag)
}

/**
 * The provider scopes the ViewModel to this fragment, so repeated calls return the same instance
 * while the fragment lives.
 */
fun <T : ViewModel> Fragment.obtainViewModel(clazz: Class<T>): T {
    return ViewModelProviders.of(this).get(clazz)
}

fun <T : ViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>): T {
    return ViewModelProviders.of(this).get(clazz)
}
