// Stand-in for the androidx activity base under its readable name (see FragmentActivity).
package unnamed;

public class BaseActivity extends FragmentActivity {
}
