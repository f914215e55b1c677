package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * AndroidX ViewModel.
 */
public class BaseViewModel extends ViewModel {
}
