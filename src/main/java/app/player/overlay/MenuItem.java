package app.player.overlay;

import java.util.ArrayList;

// One group of the settings menu: its title and the values it offers
public class MenuItem {
    public String title = "";
    public ArrayList<String> values = new ArrayList<>();
}
