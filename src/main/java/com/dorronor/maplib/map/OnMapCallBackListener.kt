/*
 * Declares two callbacks: one taking a nullable latitude and longitude, one taking no arguments.
 */
package com.dorronor.maplib.map

interface OnMapCallBackListener {

    fun onShowSelectMapDialog(latitude:Double?,longitude:Double?)

    fun onMapClick()
}
