/*
 * Drives the feedback path from the launcher's menu: the intent ItemListActivity starts is used to
 * build FeedbackActivity, then a blank and a real comment are sent in turn. Writes are observed
 * through log lines tagged FirebaseFirestore, which CollectionReference.add emits as "added
 * <path>/<id>: <data>" for each document.
 */
package com.evnotro.shortsura

import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun commentFromTheListMenuIsSentAndABlankOneIsNot() {
        val list = Robolectric.buildActivity(ItemListActivity::class.java).setup().get()
        shadowOf(list).clickMenuItem(R.id.feedback)
        val intent = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        val comment = activity.findViewById<EditText>(R.id.edtComment)
        // The send button follows the comment box.
        val send = (comment.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(comment) + 1) }

        // Three spaces count as blank, so nothing may be written and the screen must stay open.
        comment.setText("   ")
        send.performClick()
        // Running the main looper until idle lets callbacks posted to the main thread finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("FirebaseFirestore").isEmpty())
        assertFalse(activity.isFinishing)

        comment.setText("Clear and easy to read")
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val writes = ShadowLog.getLogsForTag("FirebaseFirestore").map { it.msg }
        assertEquals(1, writes.size)
        // The document id is a random UUID, hence \S+; the data prints as {comment=...}, so it
        // must be a map holding only the comment key.
        assertTrue(writes[0], writes[0].matches(Regex("added feedback/\\S+: \\{comment=Clear and easy to read\\}")))
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
