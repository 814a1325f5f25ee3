// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), written for this
// project. Receives a value, or an error when the read failed (then value is null).
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
