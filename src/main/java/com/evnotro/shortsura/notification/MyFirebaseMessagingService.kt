/*
 * Receives Firebase Cloud Messaging token refreshes and only logs each new token at debug level.
 */
package com.evnotro.shortsura.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService(){

    val TAG = "MyFBMessagingService"

    override fun onNewToken(token: String?) {
        // String concatenation turns a null token into the text "null" rather than throwing.
        Log.d(TAG, "Refreshed token: " + token);

    }
}
