/*
 * Holds one search hit's title, time range and episode text.
 */
package app.playlist;

public class SearchResult {

    public String title;

    public String startTime;

    public String endTime;

    public String episode = "";

    public String subtitle;

    public SearchResult(String title, String startTime, String endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        // Built once here, so "20:00" and "21:00" give "20:00 - 21:00"; later changes to startTime
        // or endTime do not update it.
        this.subtitle = startTime + " - " + endTime;
    }
}
