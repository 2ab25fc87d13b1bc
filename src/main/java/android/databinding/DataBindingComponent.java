package android.databinding;

/**
 * The app has no instance binding adapters, so the component declares no getters.
 */
public interface DataBindingComponent {
}
