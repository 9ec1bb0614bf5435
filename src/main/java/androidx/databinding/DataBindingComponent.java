package androidx.databinding;

/**
 * The data-binding compiler generates this interface in each app; it holds a getter for every
 * instance binding adapter. The program's layouts use only static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
