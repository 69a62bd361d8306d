// Stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served here):
// each add keeps the document in memory under a new id and logs the write.
package com.google.firebase.firestore

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class CollectionReference internal constructor(private val path: String) {
    private val documents = LinkedHashMap<String, Any>()

    fun add(data: Any): Task<DocumentReference> {
        val document = DocumentReference(UUID.randomUUID().toString())
        documents[document.id] = data
        Log.d("FirebaseFirestore", "added $path/${document.id}: $data")
        return Tasks.forResult(document)
    }
}
