package androidx.databinding;

/**
 * The app's binding component. The layouts declare no instance binding adapters, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
