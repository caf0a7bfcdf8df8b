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

        if (f1Name.contains(NPStringFog.decode(new byte[]{}, "", false, true))
                && !f2Name.contains(NPStringFog.decode(new byte[]{}, "", -5.80686031E08))) {
            return -1;
        }
        if (f1Name.contains(NPStringFog.decode(new byte[]{}, "", false, true))
                && f2Name.contains(NPStringFog.decode(new byte[]{}, "", -5.80686031E08))) {
            int num1 = Integer.parseInt(f1Name.split(NPStringFog.decode(new byte[]{}, "", -6.314286E08F))[0]);
            int num2 = Integer.parseInt(f2Name.split(NPStringFog.decode(new byte[]{}, "", -25514))[0]);
            if (num1 <= num2) {
                return -1;
            }
        }
        return 1;
    }
}
