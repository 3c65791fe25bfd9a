/*
 * Stand-in for com.android.databinding:viewbinding, which the registry does not serve:
 * the one-method interface that the databinding library's ViewDataBinding implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
