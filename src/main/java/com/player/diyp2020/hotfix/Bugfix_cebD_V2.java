/*
 * Lists a directory and adds the files of a folder that a plugin returns from invoke, so callers
 * get both listings in one array.
 */
package com.player.diyp2020.hotfix;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.player.diyp2020.OkDiyp;

import java.io.File;

import n.NPStringFog;

public class Bugfix_cebD_V2 {

    public static File[] files(File dir) {
        EnhancePlugin plugin = Embrace.findPlugin(NPStringFog.decode(new byte[]{}, "", -1392734801L));
        // If the plugin is not found, or invoke returns anything but a File, pluginFolder stays
        // null and only the directory's own listing is used.
        Object pluginDir = plugin == null ? null
                : plugin.invoke(OkDiyp.genSpecialMethod(NPStringFog.decode(new byte[]{}, "", -1.4253336E09F),
                NPStringFog.decode(new byte[]{}, "", true, false)), new Object[0]);
        File pluginFolder = pluginDir instanceof File ? (File) pluginDir : null;

        // listFiles returns null when dir cannot be listed, and that null is returned as is when
        // there is no plugin folder.
        File[] files = dir.listFiles();
        if (pluginFolder == null) {
            return files;
        }
        File[] pluginFiles = pluginFolder.listFiles();
        // When one listing is null or empty the other is returned unchanged, so the result can
        // still be null.
        if (files == null || files.length == 0) {
            return pluginFiles;
        }
        if (pluginFiles == null || pluginFiles.length == 0) {
            return files;
        }
        // Directory entries come first, then plugin entries; with 3 and 2 entries the array has
        // length 5 and the plugin files sit at indexes 3 and 4. Same-named files are both kept.
        File[] merged = new File[files.length + pluginFiles.length];
        System.arraycopy(files, 0, merged, 0, files.length);
        System.arraycopy(pluginFiles, 0, merged, files.length, pluginFiles.length);
        return merged;
    }
}
