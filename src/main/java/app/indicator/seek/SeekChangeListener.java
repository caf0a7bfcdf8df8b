/*
 * Declares an empty listener interface with no methods to implement.
 */
package app.indicator.seek;

public interface SeekChangeListener {
}
