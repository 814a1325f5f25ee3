// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), written for this
// project. The error handed to a snapshot listener when a read fails.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    FirebaseFirestoreException(String message) {
        super(message);
    }
}
