// Stand-in for the shrunk AppCompatActivity of the support library (b.b.k.h): the activity base class.
package b.b.k;

import android.app.Activity;

public class h extends Activity {
}
