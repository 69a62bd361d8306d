/*
 * Gson-mapped language entry with transcription and translation; Sura's text helpers read the
 * first one.
 */
package com.evnotro.shortsura.entity

import com.google.gson.annotations.SerializedName

class Tran {
    @SerializedName("lang")
    var lang:String? = null
    @SerializedName("transcription")
    var transcription:String? = null
    @SerializedName("translation")
    var translation:String? = null
}
