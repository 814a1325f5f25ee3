// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), written for this
// project. A collection path on the stand-in server; only hands out document references.
package com.google.firebase.firestore;

public class CollectionReference {

    private final String url;
    private final String path;

    CollectionReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(url, path + "/" + documentPath);
    }
}
