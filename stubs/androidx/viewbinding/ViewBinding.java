// Stand-in for androidx.viewbinding's ViewBinding (the view-binding runtime, not served here): a binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
