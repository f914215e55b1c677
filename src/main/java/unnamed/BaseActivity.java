package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AndroidX AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
