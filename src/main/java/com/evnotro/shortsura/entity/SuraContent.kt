/*
 * Parses the raw content resource as JSON into Sura objects, stores them in a shared map keyed by
 * number, and builds the ordered list returned by getList. generateList must run first, because
 * getList reads only the map.
 */
package com.evnotro.shortsura.entity

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evnotro.shortsura.R
import com.evnotro.shortsura.Utils.Util
import java.io.InputStream
import java.lang.reflect.Type

object SuraContent {

    val ITEM_MAP: MutableMap<Int, Sura> = HashMap()

    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    fun generateList(res: Resources) {
        val type:Type = genericType<List<Sura>>()
        val sura:List<Sura> = Gson().fromJson<List<Sura>>(getJson(res), type)
        sura.forEach { item ->
            addItem(item)
        }
    }

    private fun getJson(res:Resources):String {
        try {
            val inputStream:InputStream = res.openRawResource(R.raw.content)
            return Util.readTextFile(inputStream)
        } catch (e:Exception) {
            e.printStackTrace()
            return ""
        }
    }
    
    private fun addItem(item: Sura) {
        // A later entry with a repeated number replaces the earlier one.
        ITEM_MAP.put(item.number, item)
    }

    fun getList():List<Sura> {
        // Keeps only entries typed "sura" and sorts them by number. The next line then inserts the
        // entry stored under 200 at index 1. That step needs at least one sura in the list and an
        // entry under 200; otherwise add or !! throws.
        val items = mutableListOf<Sura>().also { mutableList -> ITEM_MAP.values.forEach { sura -> if (sura.type == "sura") mutableList.add(sura) } }.also { if (it.size>1) it.sortBy { it.number } }
        items.add(1, ITEM_MAP[200]!!)
        return items
    }
}
