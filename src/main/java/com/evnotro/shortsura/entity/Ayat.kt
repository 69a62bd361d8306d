/*
 * Gson-mapped model of one verse: its number, original text, per-language entries, and a type tag
 * defaulting to "ayat".
 */
package com.evnotro.shortsura.entity

import com.google.gson.annotations.SerializedName

class Ayat {

    @SerializedName("number")
    var number:Int = 0
    @SerializedName("original")
    var original:String = ""
    @SerializedName("trans")
    var trans:List<Tran> = arrayListOf<Tran>()
    @SerializedName("type")
    var type:String = "ayat"
}
