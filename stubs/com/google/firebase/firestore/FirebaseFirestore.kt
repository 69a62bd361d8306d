// Stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served here):
// the documents live in this process's memory and reach no server.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {
    private val collections = HashMap<String, CollectionReference>()

    fun collection(collectionPath: String): CollectionReference =
        collections.getOrPut(collectionPath) { CollectionReference(collectionPath) }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}
