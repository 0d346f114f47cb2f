/*
 * Stand-in for the Flurry analytics agent, a service that can't be had here. It keeps a real
 * session state and records, in memory, the properties and events it is given; nothing is sent.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private static boolean sessionActive;

    /** The properties set, by name. */
    public static final Map<String, String> properties = new HashMap<String, String>();
    /** The names of the events logged, in order; their parameters stand at the same index. */
    public static final List<String> eventNames = new ArrayList<String>();
    public static final List<Map<String, String>> eventParameters = new ArrayList<Map<String, String>>();

    private a() {
    }

    /**
     * Starts a session and tells the listener that it has started.
     */
    public static synchronized void a(Context context, b listener) {
        sessionActive = true;
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * Whether a session is active.
     */
    public static synchronized boolean a() {
        return sessionActive;
    }

    /**
     * Ends the session.
     */
    public static synchronized void b() {
        sessionActive = false;
    }

    /**
     * Sets a session property.
     */
    public static synchronized void a(String name, String value) {
        properties.put(name, value);
    }

    /**
     * Logs an event with its parameters.
     */
    public static synchronized void a(String eventName, Map<String, String> parameters) {
        eventNames.add(eventName);
        eventParameters.add(new HashMap<String, String>(parameters));
    }
}
