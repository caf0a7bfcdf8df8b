/*
 * Builds the settings menu as an ordered list of MenuItem entries, each with a title and its
 * selectable values, and keeps one shared instance for reuse. The constructor adds the fixed
 * entries and adds the group-based and recent-URL entries only when their source lists are
 * non-empty. It then hands the finished list to DanyProxy.onMenuCreate. withOptions creates that
 * instance on first use and, on every call, refills the values of entry 0 with the given source
 * labels.
 */
package app.player.overlay;

import app.core.AppInitializer;
import app.playlist.ChannelList;

import com.player.diyp2020.DanyProxy;

import java.util.ArrayList;
import java.util.List;

import n.NPStringFog;

public class MenuData extends ArrayList<MenuItem> {

    /**
     * Shared menu, created lazily by withOptions and then reused, so its group names and recent
     * URLs are those present at the first call.
     */
    public static MenuData instance;

    public MenuData() {

        // Entry 0. Its values start empty and are filled by withOptions, which depends on this
        // entry being added first.
        MenuItem media = new MenuItem();
        media.title = NPStringFog.decode(new byte[]{}, "", 1510562510L);

        MenuItem subtitles = new MenuItem();
        subtitles.title = NPStringFog.decode(new byte[]{}, "", 1640314992L);
        subtitles.values.add(NPStringFog.decode(new byte[]{}, "", true, false));
        subtitles.values.add(NPStringFog.decode(new byte[]{}, "", -6.465659E08));
        subtitles.values.add(NPStringFog.decode(new byte[]{}, "", 5.1946035E08F));
        subtitles.values.add(NPStringFog.decode(new byte[]{}, "", 10942));

        MenuItem video = new MenuItem();
        video.title = NPStringFog.decode(new byte[]{}, "", 28110);
        video.values.add(NPStringFog.decode(new byte[]{}, "", -16058));
        video.values.add(NPStringFog.decode(new byte[]{}, "", -2386));

        video.values.add(NPStringFog.decode(new byte[]{}, "", 8.431647E08F));

        video.values.add(NPStringFog.decode(new byte[]{}, "", -1.5996033E09F));
        video.values.add(NPStringFog.decode(new byte[]{}, "", -28829));


        MenuItem audio = new MenuItem();
        audio.title = NPStringFog.decode(new byte[]{}, "", 13854);
        audio.values.add(NPStringFog.decode(new byte[]{}, "", 5055));
        audio.values.add(NPStringFog.decode(new byte[]{}, "", -6.913138E08F));
        audio.values.add(NPStringFog.decode(new byte[]{}, "", 1672648578L));
        audio.values.add(NPStringFog.decode(new byte[]{}, "", -96740010L));
        audio.values.add(NPStringFog.decode(new byte[]{}, "", true));
        audio.values.add(NPStringFog.decode(new byte[]{}, "", -7.056108E08F));

        MenuItem scheduler = new MenuItem();
        scheduler.title = NPStringFog.decode(new byte[]{}, "", -1.4469018E09F);
        // Values are copied from ChannelList.groupNames at construction, so groups added later do
        // not appear in this instance.
        ChannelList.groupNames.forEach((item) -> {
            scheduler.values.add(item);
        });

        MenuItem urlMenu = new MenuItem();
        urlMenu.title = NPStringFog.decode(new byte[]{}, "", -2.20274701E08);
        urlMenu.values.add(NPStringFog.decode(new byte[]{}, "", 3422));
        urlMenu.values.add(NPStringFog.decode(new byte[]{}, "", -82));
        urlMenu.values.add(NPStringFog.decode(new byte[]{}, "", -1.615540307E09));
        urlMenu.values.add(NPStringFog.decode(new byte[]{}, "", 482237788L));
        urlMenu.values.add(NPStringFog.decode(new byte[]{}, "", -865479121L));
        urlMenu.values.add(NPStringFog.decode(new byte[]{}, "", -3.7651638E08F));

        MenuItem system = new MenuItem();
        system.title = NPStringFog.decode(new byte[]{}, "", false);
        system.values.add(NPStringFog.decode(new byte[]{}, "", false));
        system.values.add(NPStringFog.decode(new byte[]{}, "", -2.09566661E09));
        system.values.add(NPStringFog.decode(new byte[]{}, "", false));
        system.values.add(NPStringFog.decode(new byte[]{}, "", true));
        system.values.add(NPStringFog.decode(new byte[]{}, "", -4.90619E08F));
        system.values.add(NPStringFog.decode(new byte[]{}, "", false, true));

        // Built but never added to the menu.
        MenuItem videoQuality = new MenuItem();
        videoQuality.title = NPStringFog.decode(new byte[]{}, "", -12727);
        videoQuality.values.add(NPStringFog.decode(new byte[]{}, "", -13744));
        videoQuality.values.add(NPStringFog.decode(new byte[]{}, "", true));
        videoQuality.values.add(NPStringFog.decode(new byte[]{}, "", 6946));


        MenuItem themeMenu = new MenuItem();
        themeMenu.title = NPStringFog.decode(new byte[]{}, "", true);
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", -8.903732E08F));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", true, false));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", true));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", -18140));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", true));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", 824421463L));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", -6.28643092E08));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", -1.035456871E09));
        themeMenu.values.add(NPStringFog.decode(new byte[]{}, "", -1114711813L));

        MenuItem gesture = new MenuItem();
        gesture.title = NPStringFog.decode(new byte[]{}, "", false, true);
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", false));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", -1.9126291E07));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", 1.2956718E09F));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", -1.8300908E09F));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", -2.0148486E09F));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", -880974835L));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", -1.04298374E09F));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", -2.0910492E09F));
        gesture.values.add(NPStringFog.decode(new byte[]{}, "", true));

        // The order sets each entry's index. Media, subtitles, video and audio are always at 0 to
        // 3, but the optional scheduler and recent-URL entries shift everything after them.
        // Example: with no groups and no recent URLs, urlMenu is at index 4; with both present, it
        // is at 6.
        add(media);
        add(subtitles);
        add(video);
        add(audio);

        if (ChannelList.groupNames.size() > 0) {
            add(scheduler);
        }

        // Built only here, and only when AppInitializer.urlList has entries, so its values reflect
        // that list at this moment.
        if (AppInitializer.urlList.size() > 0) {
            MenuItem recentUrlMenu = new MenuItem();
            recentUrlMenu.title = NPStringFog.decode(new byte[]{}, "", 18101);
            recentUrlMenu.values.addAll(AppInitializer.urlList);
            add(recentUrlMenu);
        }


        add(urlMenu);
        add(system);
        add(themeMenu);
        add(gesture);

        // Called after every built-in entry is added, so it receives the list in its final order.
        DanyProxy.onMenuCreate(this);

    }

    public static MenuData withOptions(List<String> sourceLabels) {

        // The constructor runs only on the first call; later calls reuse the same list and only
        // change entry 0.
        if (instance == null) {
            instance = new MenuData();
        }
        // Clearing first makes each call replace the previous labels rather than extend them.
        instance.get(0).values.clear();
        for (int i = 0; i < sourceLabels.size(); i++) {
            // Empty entries get a numbered fallback label.
            if (sourceLabels.get(i).isEmpty()) {
                // Fallback numbers are one-based: labels ["HD", "", "SD"] give HD, then the
                // fallback text followed by 2, then SD.
                instance.get(0).values.add(NPStringFog.decode(new byte[]{}, "", 2.1428279E09F) + (i + 1));
            } else {
                instance.get(0).values.add(sourceLabels.get(i));
            }

        }
        return instance;
    }
}
