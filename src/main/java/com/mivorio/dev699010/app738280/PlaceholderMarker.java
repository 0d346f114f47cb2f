/*
 * Empty final class with no fields, methods or behavior.
 */
package com.mivorio.dev699010.app738280;

public final class PlaceholderMarker {
}
