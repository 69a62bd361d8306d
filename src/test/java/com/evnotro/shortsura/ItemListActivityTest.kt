/*
 * Confirms that the app's launcher intent resolves to ItemListActivity, that the list shows the
 * four passage titles in order, and that a tap starts ItemDetailActivity with the chosen passage's
 * number.
 */
package com.evnotro.shortsura

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemListActivityTest {

    @Test
    fun launcherListsThePassagesAndOpensTheTappedOne() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ItemListActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(ItemListActivity::class.java, launch).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.item_list)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // relies on all four rows fitting on the test screen.
        val titles = (0 until list.adapter!!.itemCount).map { position ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.text).text
        }
        assertEquals(listOf("The Opening", "The Throne Verse", "The Night of Decree", "Sincere Faith"), titles)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ItemDetailActivity::class.java.name, started.component!!.className)
        // Position 1 is the Throne Verse, whose number 200 travels under the "item_id" extra key.
        assertEquals(200, started.getIntExtra("item_id", -1))
    }
}
