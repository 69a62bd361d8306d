// Stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served here).
package com.google.firebase.firestore

class DocumentReference internal constructor(val id: String)
