// Stand-in for support-library appcompat-v7's ActionBarActivity, gone from 28.0.0; it is the old name of
// AppCompatActivity.
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
