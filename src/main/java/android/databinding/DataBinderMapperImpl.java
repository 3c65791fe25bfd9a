package android.databinding;

/**
 * The mapper DataBindingUtil creates by this name: it delegates to the app's mapper, which adds
 * the library's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new evrarix.hdvideoplayer.DataBinderMapperImpl());
    }
}
