// Stand-in for the Android data-binding runtime: the per-app component interface (the app's adapters are all static, so it has no getters).
package android.databinding;

public interface DataBindingComponent {
}
