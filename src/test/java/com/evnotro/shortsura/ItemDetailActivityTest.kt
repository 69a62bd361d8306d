/*
 * Checks the passage screen opened the way a reader opens it: each test builds the launcher,
 * clicks a row and builds ItemDetailActivity from the intent that click started. It covers the
 * texts and title, the bismillah row, play and pause of the recitation, the font-size panel, and
 * the info menu, which opens ItemInfoActivity or shows a toast when a passage has no notes. The
 * font size is kept in the "font" preferences under "fontSize" in sp, and one test relies on it
 * carrying over to the next opened passage.
 */
package com.evnotro.shortsura

import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ItemDetailActivityTest {

    // Opens the passage as a reader does: a tap on its row of the launcher's list.
    private fun open(number: Int): ItemDetailActivity {
        val list = Robolectric.buildActivity(ItemListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.item_list)
        // Maps a passage number to its row: the launcher lists 0, 200, 96 and 111 in that order,
        // so 96 picks position 2; a number outside the list gives -1 and the !! fails.
        rows.findViewHolderForAdapterPosition(listOf(0, 200, 96, 111).indexOf(number))!!.itemView.performClick()
        return Robolectric.buildActivity(ItemDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    private fun ItemDetailActivity.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun showsThePassageAndHidesTheBismillahOnlyForTheOpening() {
        val qadr = open(96)
        assertEquals("The Night of Decree القدر", qadr.title)
        assertTrue(qadr.text(R.id.txvOriginal).text.startsWith("إنا أنزلناه في ليلة القدر\nوما أدراك"))
        assertTrue(qadr.text(R.id.txvTranscription).text.startsWith("Inna anzalnahu fi laylatil-qadr\n"))
        assertTrue(qadr.text(R.id.txvTranslation).text.startsWith("We sent it down on the Night of Decree.\n"))
        assertEquals(View.VISIBLE, qadr.text(R.id.txvBismiLlah).visibility)

        assertEquals(View.GONE, open(0).text(R.id.txvBismiLlah).visibility)
    }

    @Test
    fun fabPlaysAndPausesTheRecitation() {
        // Every data source reports a 500 ms duration and no preparation delay, so the player can
        // prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(500, 0) }
        val activity = open(200)
        val fab = activity.findViewById<View>(R.id.fab)

        fab.performClick()
        assertTrue(activity.mediaPlayer!!.isPlaying)
        assertTrue(fab.isSelected)

        fab.performClick()
        assertFalse(activity.mediaPlayer!!.isPlaying)
        assertFalse(fab.isSelected)
    }

    @Test
    fun fontPanelResizesTheTextAndTheSizeIsKept() {
        val activity = open(96)
        val panel = activity.findViewById<View>(R.id.llFontSize)
        shadowOf(activity).clickMenuItem(R.id.font)
        assertEquals(View.VISIBLE, panel.visibility)

        activity.findViewById<SeekBar>(R.id.sbFontSize).progress = 10
        // The seekbar progress is added to the font_min dimension in pixels: progress 10 means
        // font_min plus 10 px, applied to all four text views.
        val px = activity.resources.getDimension(R.dimen.font_min) + 10
        for (id in listOf(R.id.txvBismiLlah, R.id.txvOriginal, R.id.txvTranscription, R.id.txvTranslation)) {
            assertEquals(px, activity.text(id).textSize, 0.01f)
        }
        val saved = activity.getSharedPreferences("font", Context.MODE_PRIVATE).getFloat("fontSize", 0f)
        // The preference holds sp, so the pixel size is divided by scaledDensity; for example 34
        // px at a density of 2 is saved as 17.
        assertEquals(px / activity.resources.displayMetrics.scaledDensity, saved, 0.01f)

        activity.findViewById<View>(R.id.btnClose).performClick()
        assertEquals(View.GONE, panel.visibility)

        // A newly opened passage reads the saved size, so its text starts at the same pixel size.
        assertEquals(px, open(0).text(R.id.txvOriginal).textSize, 0.01f)
    }

    @Test
    fun infoOpensThePassagesNotesSizedFromTheSavedSize() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the value is in place before the opened activities read
        // it.
        app.getSharedPreferences("font", Context.MODE_PRIVATE).edit().putFloat("fontSize", 20f).commit()
        val opening = open(0)
        shadowOf(opening).clickMenuItem(R.id.info)
        val notes = Robolectric.buildActivity(ItemInfoActivity::class.java, shadowOf(opening).nextStartedActivity)
            .setup().get()

        val list = notes.findViewById<RecyclerView>(R.id.item_list)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(setOf("Quran 15:87", "Quran 1:5"), rows.map { it.findViewById<TextView>(R.id.reference).text }.toSet())
        val density = app.resources.displayMetrics.scaledDensity
        for (row in rows) {
            assertEquals(20f * density, row.findViewById<TextView>(R.id.text).textSize, 0.01f)
            // Each row uses the saved size for its text and 2 sp less for its reference: at 20 sp
            // these are 20 and 18 times scaledDensity.
            assertEquals((20f - 2) * density, row.findViewById<TextView>(R.id.reference).textSize, 0.01f)
        }
        rows[0].performClick()

        val sincereFaith = open(111)
        shadowOf(sincereFaith).clickMenuItem(R.id.info)
        // Passage 111 has no notes, so no activity starts and the no_content toast is shown
        // instead.
        assertNull(shadowOf(sincereFaith).nextStartedActivity)
        assertEquals(app.getString(R.string.no_content), ShadowToast.getTextOfLatestToast())
    }
}
