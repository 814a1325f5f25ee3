// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written for
// this project. Callback for a location's value: the node on success, an error when a read fails.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
