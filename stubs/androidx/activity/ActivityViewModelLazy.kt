// Stand-in for AndroidX Activity's viewModels(): the activity's view model of that class, made on first use.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider.create(this).get(VM::class) }
