/*
 * Gson-mapped sura holding its name, number and verses. Its helpers join one field from every
 * verse into newline-terminated text.
 */
package com.evnotro.shortsura.entity

import com.google.gson.annotations.SerializedName

class Sura {

    @SerializedName("name")
    var name:Name? = null
    @SerializedName("number")
    var number:Int = 0
    @SerializedName("content")
    var content:List<Ayat> = arrayListOf<Ayat>()
    @SerializedName("type")
    var type:String = "sura"


    fun getOriginalText():CharSequence? {
        var text = ""
        content.forEach { ayat -> text += "${ayat.original}\n" }
        return text
    }

    /**
     * Uses the first Tran of every verse whatever lan is. A null transcription appears in the
     * result as the text "null".
     */
    fun getTranscriptionText(lan:Int):CharSequence? {
        var text = ""
        content.forEach { ayat -> text += "${ayat.trans[0]?.transcription}\n" }
        return text
    }

    fun getTranslationText(lan:Int):CharSequence? {
        var text = ""
        content.forEach { ayat -> text += "${ayat.trans[0]?.translation}\n" }
        return text
    }
}
