/*
 * Gson-mapped reference with a link and name, null when missing.
 */
package com.evnotro.shortsura.entity

import com.google.gson.annotations.SerializedName

class Reference {
    @SerializedName("link")
    var link: String? = null
    @SerializedName("name")
    var name: String? = null
}
