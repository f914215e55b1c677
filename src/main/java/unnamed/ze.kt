package unnamed

import androidx.lifecycle.ViewModelLazy

/** AndroidX ViewModelLazy: the view model, made by the factory on first use and kept in the store. */
typealias ze<VM> = ViewModelLazy<VM>
