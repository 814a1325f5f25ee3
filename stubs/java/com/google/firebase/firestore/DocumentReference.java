// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), written for this
// project. Reads one document as "<url>/<collection>/<doc>.json" and reports it to a snapshot
// listener on the main thread when attached and whenever it changes (polled), until removed.
package com.google.firebase.firestore;

import com.google.firebase.database.JsonWatch;

import org.json.JSONObject;

import java.util.Map;

public class DocumentReference {

    private final String url;
    private final String path;

    DocumentReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        final JsonWatch watch = JsonWatch.start(url + "/" + path + ".json", false, new JsonWatch.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onValue(Object value) {
                Map<String, Object> data = value instanceof JSONObject
                        ? (Map<String, Object>) JsonWatch.toJava(value) : null;
                listener.onEvent(new DocumentSnapshot(data), null);
            }

            @Override
            public void onFailure(String message) {
                listener.onEvent(null, new FirebaseFirestoreException(message));
            }
        });
        return new ListenerRegistration() {
            @Override
            public void remove() {
                watch.cancel();
            }
        };
    }
}
