/*
 * Gson-mapped sura name: original text plus translations, null when missing.
 */
package com.evnotro.shortsura.entity

import com.google.gson.annotations.SerializedName

class Name {
    @SerializedName("original")
    var original: String? = null
    @SerializedName("trans")
    var trans: List<Tran>? = null
}
