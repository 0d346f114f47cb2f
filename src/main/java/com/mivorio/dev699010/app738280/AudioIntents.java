/*
 * Holds the audio event enum, whose only value is Paused.
 */
package com.mivorio.dev699010.app738280;

public final class AudioIntents {

    private AudioIntents() {
    }

    /**
     * The events an audio service broadcasts.
     */
    public enum AudioEventType {
        Paused
    }
}
