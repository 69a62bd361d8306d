/*
 * Gson-mapped info entry that ItemInfoContent groups by parentId; references and trans stay null
 * when absent from the JSON.
 */
package com.evnotro.shortsura.entity

import com.google.gson.annotations.SerializedName

class ItemInfo {
    @SerializedName("id")
    var id:Int = 0
    @SerializedName("parentId")
    var parentId:Int = 0
    @SerializedName("references")
    var references:List<Reference>? = null
    @SerializedName("trans")
    var trans:List<Tran>? = null
}
