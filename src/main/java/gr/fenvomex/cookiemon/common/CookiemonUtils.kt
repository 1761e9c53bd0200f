/*
 * Styles a Material switch so its track takes the host app's accept-button color when on.
 */
package gr.fenvomex.cookiemon.common

import android.content.Context

import androidx.core.content.ContextCompat

import com.google.android.material.switchmaterial.SwitchMaterial

import gr.fenvomex.cookiemon.R

fun setSwitchStyle(
    context: Context,
    switch: SwitchMaterial,
    isChecked: Boolean,
) {

    // The thumb stays white in both states.
    switch.thumbTintList = ContextCompat.getColorStateList(
        context,
        R.color.white
    )
    // The checked state is passed in rather than read from the switch, so callers must pass the
    // state they want shown; unchecked falls back to gray.
    switch.trackTintList =
        if (isChecked) {
            ContextCompat.getColorStateList(
                context,
                HostAppData.acceptButtonColor
            )
        } else {
            ContextCompat.getColorStateList(context, R.color.gray)
        }
    // A disabled switch is drawn at half opacity.
    switch.alpha =
        if (switch.isEnabled)
            1f
        else
            .5f
}
