/*
 * Gives a host's root view, optional scroll view and a way to close the font dialog.
 */
package com.evnotro.shortsura

import android.view.View

interface DetailInteraction {
    val rootView: View

    val scrollView: View?
    fun closeFontDialog()
}
