/*
 * Collects a free-text comment and stores it as a new document in the Firestore "feedback"
 * collection. onCreate sets up the toolbar with an up arrow and stores the Firestore instance in
 * db. sendFeedback needs that instance, so it must not run before onCreate. The outcome is
 * reported by a toast.
 */
package com.evnotro.shortsura

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

class FeedbackActivity : AppCompatActivity() {
    /**
     * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var db: FirebaseFirestore

    companion object {
        val TAG="FeedbackActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        val toolbar = findViewById<Toolbar>(R.id.detail_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.feedback)
        db = FirebaseFirestore.getInstance()
    }

    fun sendFeedback(v: View) {
        val edtComment = findViewById<EditText>(R.id.edtComment)

        // Blank or whitespace-only input is dropped silently, with no request and no toast.
        if (edtComment.text.trim().length == 0) return
        val data = HashMap<String, Any>()
        // The untrimmed text is stored, so leading and trailing spaces are kept.
        data["comment"] = edtComment.text.toString()

        // add lets Firestore generate the document id. The listeners run later on the main thread,
        // after sendFeedback has already returned.
        db.collection("feedback")
                .add(data)
                .addOnSuccessListener(OnSuccessListener<DocumentReference> { documentReference ->
                    Log.d(TAG, "DocumentSnapshot added with ID: " + documentReference.id)
                    Toast.makeText(baseContext,R.string.feedback_success,
                            Toast.LENGTH_SHORT).show()
                    // Only success closes the screen; a failure is logged and shown, and the text
                    // stays for another try.
                    finish()
                })
                .addOnFailureListener(OnFailureListener { e ->
                    Log.w(TAG, "Error adding document", e)
                    Toast.makeText(baseContext, R.string.feedback_failure, Toast.LENGTH_SHORT).show()
                })


    }
}
