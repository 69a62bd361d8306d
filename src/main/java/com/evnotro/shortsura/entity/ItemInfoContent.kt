/*
 * Parses the raw about resource as JSON into ItemInfo objects and keeps them in a shared map keyed
 * by id, which getItems filters by parentId. generateList must run before getItems. Calling it
 * again replaces entries that share an id instead of adding copies.
 */
package com.evnotro.shortsura.entity

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evnotro.shortsura.R
import com.evnotro.shortsura.Utils.Util
import java.io.InputStream
import java.lang.reflect.Type

object ItemInfoContent {

    val ITEM_MAP: MutableMap<Int, ItemInfo> = HashMap()

    /**
     * Captures the full generic type, such as List<ItemInfo>, so Gson builds ItemInfo elements
     * rather than untyped maps.
     */
    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

    fun generateList(res: Resources) {
        val type:Type = genericType<List<ItemInfo>>()
        val itemsInfo:List<ItemInfo> = Gson().fromJson<List<ItemInfo>>(getJson(res), type)
        itemsInfo.forEach { item ->
            addItem(item)
        }
    }

    /**
     * Returns an empty string when opening or reading the resource throws.
     */
    private fun getJson(res:Resources):String {
        try {
            val inputStream:InputStream = res.openRawResource(R.raw.about)
            return Util.readTextFile(inputStream)
        } catch (e:Exception) {
            e.printStackTrace()
            return ""
        }
    }
    
    private fun addItem(item: ItemInfo) {
        ITEM_MAP.put(item.id, item)
    }

    private fun makeDetails(position: Int): String {
        val builder = StringBuilder()
        builder.append("Details about Item: ").append(position)
        for (i in 0..position - 1) {
            builder.append("\nMore details information here.")
        }
        return builder.toString()
    }

    /**
     * Scans every stored entry, so the order follows HashMap iteration, not id. Returns an empty
     * list when no entry has that parentId.
     */
    fun getItems(suraId:Int):List<ItemInfo> {
        return mutableListOf<ItemInfo>().also { list ->
            ITEM_MAP.values.forEach { info ->
                if (info.parentId == suraId) list.add(info)
            }
        }
    }
}
