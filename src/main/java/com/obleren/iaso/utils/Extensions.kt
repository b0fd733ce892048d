package com.obleren.iaso.utils

import android.text.Editable

/**
 * Extension functions
 */

/**
 * Convert String to Editable for EditText
 */
fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
