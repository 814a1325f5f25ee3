// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), written for this
// project. Handle of a snapshot listener; remove() stops its deliveries.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
