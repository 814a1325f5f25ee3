// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written for
// this project. Entry point: names the database root URL of the stand-in server; references built
// from it read that server's REST API (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {

    private final String url;

    private FirebaseDatabase(String url) {
        String u = url == null ? "" : url.trim();
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        this.url = u;
    }

    public static FirebaseDatabase getInstance(String url) {
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(url, "");
    }
}
