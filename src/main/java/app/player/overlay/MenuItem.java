/*
 * Plain holder of a menu title and its list of value strings, both empty by default.
 */
package app.player.overlay;

import java.util.ArrayList;

public class MenuItem {
    public String title = "";
    public ArrayList<String> values = new ArrayList<>();
}
