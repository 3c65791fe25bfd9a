package evrarix.hdvideoplayer.mandoline.core.base;

import android.support.v4.app.Fragment;

/**
 * Common parent of the app's support-library fragments; it adds nothing to Fragment.
 */
public abstract class BaseFragment extends Fragment {
}
