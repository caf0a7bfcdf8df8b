// Stand-in for ExoPlayer v1's text output (c.c.a.a.p0.f): receives the cues to show.
package c.c.a.a.p0;

import java.util.List;

public interface f {
    void a(List<a> cues);
}
