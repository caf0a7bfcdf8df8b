/*
 * Declares an empty public class with no fields or methods.
 */
package app.playlist;

public class PlaylistLoader {
}
