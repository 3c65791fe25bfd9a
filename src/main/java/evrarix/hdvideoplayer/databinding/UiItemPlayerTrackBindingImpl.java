package evrarix.hdvideoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for a layout with no variables or bound expressions: it only ties itself to the root.
 */
public class UiItemPlayerTrackBindingImpl extends RootBinding {

    public UiItemPlayerTrackBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
