package evrarix.hdvideoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for a layout with no variables or bound expressions: it only ties itself to the root.
 */
public class ActivityPlayerBindingImpl extends RootBinding {

    public ActivityPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
