package android.databinding;

/**
 * The component interface the data binding compiler would generate; the app declares no
 * instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
