// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), written for this
// project. Documents "collection/doc" are read from the stand-in server as
// "<url>/collection/doc.json", where url is the system property "firebase.url"
// (default http://localhost:9000).
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private final String url;

    private FirebaseFirestore(String url) {
        String u = url.trim();
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        this.url = u;
    }

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore(System.getProperty("firebase.url", "http://localhost:9000"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(url, collectionPath);
    }
}
