// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written for
// this project. Describes a failed read; its text is the failure message.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
