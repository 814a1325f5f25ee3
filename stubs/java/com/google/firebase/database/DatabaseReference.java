// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written for
// this project. A location (root URL + path) read over the REST API as "<url>/<path>.json":
// value listeners get the node on attach and on every change (polled) until removed;
// single-value listeners get it once; failed reads go to onCancelled.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    /** Active watches per listener, so removeEventListener can stop them. */
    private static final Map<ValueEventListener, List<Registration>> REGISTRATIONS =
            new IdentityHashMap<ValueEventListener, List<Registration>>();

    private final String url;
    private final String path;

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /** Appends a relative path; empty segments (so also child("")) leave the path unchanged. */
    public DatabaseReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(segment);
        }
        return new DatabaseReference(url, sb.toString());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        attach(listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        attach(listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        List<Registration> stopped = new ArrayList<Registration>();
        synchronized (REGISTRATIONS) {
            List<Registration> list = REGISTRATIONS.get(listener);
            if (list == null) {
                return;
            }
            for (Iterator<Registration> it = list.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.address.equals(address())) {
                    stopped.add(r);
                    it.remove();
                }
            }
            if (list.isEmpty()) {
                REGISTRATIONS.remove(listener);
            }
        }
        for (Registration r : stopped) {
            r.watch.cancel();
        }
    }

    private String address() {
        return url + "/" + path + ".json";
    }

    private String key() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    private void attach(final ValueEventListener listener, final boolean once) {
        final Registration registration = new Registration(address());
        final String key = key();
        synchronized (REGISTRATIONS) {
            registration.watch = JsonWatch.start(registration.address, once, new JsonWatch.Callback() {
                @Override
                public void onValue(Object value) {
                    if (once) {
                        forget(listener, registration);
                    }
                    listener.onDataChange(new DataSnapshot(key, value));
                }

                @Override
                public void onFailure(String message) {
                    if (once) {
                        forget(listener, registration);
                    }
                    listener.onCancelled(new DatabaseError(message));
                }
            });
            List<Registration> list = REGISTRATIONS.get(listener);
            if (list == null) {
                list = new ArrayList<Registration>();
                REGISTRATIONS.put(listener, list);
            }
            list.add(registration);
        }
    }

    private static void forget(ValueEventListener listener, Registration registration) {
        synchronized (REGISTRATIONS) {
            List<Registration> list = REGISTRATIONS.get(listener);
            if (list != null) {
                list.remove(registration);
                if (list.isEmpty()) {
                    REGISTRATIONS.remove(listener);
                }
            }
        }
    }

    private static final class Registration {
        final String address;
        JsonWatch watch;

        Registration(String address) {
            this.address = address;
        }
    }
}
