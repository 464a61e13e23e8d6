package android.databinding;

/**
 * What the data binding compiler generates for an app whose binding adapters are all static:
 * an empty component, passed through the bindings.
 */
public interface DataBindingComponent {
}
