/*
 * A day's list of schedule entries. currentIndex finds the entry whose start-to-end span holds the
 * current time by comparing time strings, and currentTitle and currentInfo format that entry, with
 * fixed text for an empty list.
 */
package app.playlist;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import n.NPStringFog;

public class DaySchedule extends ArrayList<SearchResult> {

    public boolean ended = false;

    /**
     * Returns -1 for an empty list and the last index when no span matches. String comparison
     * follows clock order only for fixed-width, zero-padded times in the same layout.
     */
    public int currentIndex() {
        if (this.size() <= 0) {
            return this.size() - 1;
        }
        for (int i = 0; i < this.size(); i++) {
            SearchResult result = this.get(i);
            String begin = result.startTime;
            String end = result.endTime;
            // The current time is formatted again on every pass, so it can move forward during the
            // loop.
            String now = new SimpleDateFormat(NPStringFog.decode(new byte[]{}, "", -4264)).format(new Date());

            // With a start of 23:00 and an end of 01:00, the end sorts before the start, and a
            // time of 23:30 or 00:30 matches through the else branch.
            if (end.compareTo(begin) >= 0) {
                if (now.compareTo(begin) >= 0 && now.compareTo(end) <= 0) {
                    return i;
                }
            } else {
                // slot runs past midnight
                if (now.compareTo(end) <= 0 || now.compareTo(begin) >= 0) {
                    return i;
                }
            }

        }

        return this.size() - 1;
    }

    public String currentTitle() {
        int index = currentIndex();
        if (index == -1) {
            return NPStringFog.decode(new byte[]{}, "", 21181);
        } else {
            return this.get(index).title;
        }
    }

    public String currentInfo() {
        int index = currentIndex();
        if (index == -1) {
            return NPStringFog.decode(new byte[]{}, "", 1796742307L);
        } else {
            SearchResult result = this.get(index);
            return result.startTime + "  " + result.title;
        }
    }

}
