// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), written for
// this project. An immutable view of one node of the JSON tree read from the stand-in server.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final String key;
    // JSONObject, JSONArray, String, Number, Boolean, or null when the node is absent.
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The node at a relative path ("a" or "a/b"); an absent node has a null value. */
    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = new DataSnapshot(segment, node.childValue(segment));
            }
        }
        return node;
    }

    private Object childValue(String segment) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).opt(segment);
        }
        if (value instanceof JSONArray) {
            try {
                return ((JSONArray) value).opt(Integer.parseInt(segment));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** String/Number/Boolean for a leaf, Map/List for an inner node, null when absent. */
    public Object getValue() {
        return JsonWatch.toJava(value);
    }

    /** The direct children, in the order of the server's JSON (array items by index). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                String k = keys.next();
                DataSnapshot c = new DataSnapshot(k, ((JSONObject) value).opt(k));
                if (c.value != null) {
                    children.add(c);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                DataSnapshot c = new DataSnapshot(String.valueOf(i), a.opt(i));
                if (c.value != null) {
                    children.add(c);
                }
            }
        }
        return children;
    }

    public boolean hasChildren() {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() > 0;
        }
        return value instanceof JSONArray && ((JSONArray) value).length() > 0;
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    /** Last segment of the location's path; null for the root. */
    public String getKey() {
        return key;
    }
}
