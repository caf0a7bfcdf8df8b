/*
 * Callback receiving the adapter position of a clicked row.
 */
package app.player.overlay;

public interface ItemClickListener {
    void onItemClick(int position);
}
