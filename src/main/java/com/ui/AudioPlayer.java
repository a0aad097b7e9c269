/*
 * Declares an empty public class in com.ui with no fields or methods.
 */
package com.ui;

public class AudioPlayer {
}
