/*
 * Orders File objects by the integer that leads their names, for names that contain a marker
 * string. Names without the marker, and names whose leading part is not an int, get Long.MAX_VALUE
 * and so sort after all the numbered ones. The constructor ignores its loader argument.
 */
package app.playlist;

import java.io.File;
import java.util.Comparator;

import n.NPStringFog;

public class FileNameComparator implements Comparator {

    public FileNameComparator(PlaylistLoader loader) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        String f1Name = f1.getName();
        String f2Name = f2.getName();

        // Each side decodes its own marker and separator strings before calling number.
        return Long.compare(
                number(f1Name, NPStringFog.decode(new byte[]{}, "", false, true), NPStringFog.decode(new byte[]{}, "", -6.314286E08F)),
                number(f2Name, NPStringFog.decode(new byte[]{}, "", -5.80686031E08), NPStringFog.decode(new byte[]{}, "", -25514)));
    }

    // the integer before the separator of a name that holds the marker; any other name sorts after all of those
    static long number(String name, String marker, String separator) {
        try {
            // The separator is used as a regex, and values outside the int range fail
            // Integer.parseInt and fall into the sort-last case.
            return name.contains(marker) ? Integer.parseInt(name.split(separator)[0]) : Long.MAX_VALUE;
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
