/*
 * Checks that exactly one service in the app's package answers the
 * com.google.firebase.MESSAGING_EVENT action and that it is MyFirebaseMessagingService, then calls
 * onNewToken directly and looks for the token in the log under the MyFBMessagingService tag.
 */
package com.evnotro.shortsura.notification

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun newTokenIsLoggedByTheRegisteredService() {
        val context = RuntimeEnvironment.getApplication()
        val found = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        // single() fails if the manifest registers no handler or more than one.
        assertEquals(MyFirebaseMessagingService::class.java.name, found.single().serviceInfo.name)

        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")

        assertTrue(ShadowLog.getLogsForTag("MyFBMessagingService").any { it.msg == "Refreshed token: token-1" })
    }
}
