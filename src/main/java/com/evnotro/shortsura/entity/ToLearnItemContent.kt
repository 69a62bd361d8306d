/*
 * Builds a fixed catalogue of learning items made only of Android resource IDs. It keeps them in
 * insertion order in ITEMS and by id in ITEM_MAP. The first three items name their string and raw
 * resources directly, and the rest are found by name at run time. generateList appends without
 * clearing, so a second call adds duplicate ITEMS entries while ITEM_MAP entries are simply
 * overwritten.
 */
package com.evnotro.shortsura.entity

import android.content.res.Resources
import com.evnotro.shortsura.R

object ToLearnItemContent {

    val ITEMS: MutableList<ToLearnItem> = ArrayList()

    val ITEM_MAP: MutableMap<Int, ToLearnItem> = HashMap()

    fun generateList(res: Resources) {

        var item = ToLearnItem(0, R.string.ar_title_sura001, R.string.title_sura001, R.string.title_sura001_trans,R.string.sura001, R.string.transcription_sura001, R.string.translation_sura001, R.raw.mishary_rashid_alafasy_001)
        addItem(item)
        item = ToLearnItem(1, R.string.ar_title_ayat_al_kursi, R.string.title_ayat_al_kursi, R.string.title_ayat_al_kursi_trans, R.string.ayat_al_kursi, R.string.transcription_ayat_al_kursi, R.string.translation_ayat_al_kursi, R.raw.mishary_rashid_alafasy_ayat)
        addItem(item)
        item = ToLearnItem(2, R.string.ar_title_sura097, R.string.title_sura097, R.string.title_sura097_trans,R.string.sura097, R.string.transcription_sura097, R.string.translation_sura097, R.raw.mishary_rashid_alafasy_097)
        addItem(item)
        // Ids 3 to 14 use resource suffix j = i + 100. Id 3 looks up names ending in 103, and id
        // 14 looks up names ending in 114.
        for (i in 3..14) {
            val j = i + 100
            // getIdentifier returns 0 when no resource of that name and type exists in the
            // package. A missing name therefore stores a 0 ID instead of throwing.
            val ar_titleId:Int = res.getIdentifier("ar_title_sura$j", "string", "com.evnotro.shortsura")
            val titleId:Int = res.getIdentifier("title_sura$j", "string", "com.evnotro.shortsura")
            val titleId_trans:Int = res.getIdentifier("title_sura${j}_trans", "string", "com.evnotro.shortsura")
            val contentId_ar:Int = res.getIdentifier("sura$j", "string", "com.evnotro.shortsura")
            val transcriptionId:Int = res.getIdentifier("transcription_sura$j", "string", "com.evnotro.shortsura")
            val contentId:Int = res.getIdentifier("translation_sura$j", "string", "com.evnotro.shortsura")
            val audioId:Int = res.getIdentifier("mishary_rashid_alafasy_$j", "raw", "com.evnotro.shortsura")
            addItem(ToLearnItem(i, ar_titleId, titleId, titleId_trans, contentId_ar, transcriptionId, contentId, audioId))
        }
    }

    /**
     * Adds to both collections, so for ids 0 to 14 the list position equals the map key.
     */
    private fun addItem(item: ToLearnItem) {
        ITEMS.add(item)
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
     * Holds only resource IDs, not text or audio, so callers resolve them through Resources. The
     * id also serves as the ITEM_MAP key.
     */
    data class ToLearnItem(val id:Int, val titleId_ar:Int, val titleId:Int, val titleId_tran:Int, val contentId_ar:Int, val transcriptionId:Int, val contentId:Int, val audioId:Int)
}
