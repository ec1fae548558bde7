// Stand-in for the Android data-binding runtime: an observable int field (the code only creates it).
package android.databinding;

public class ObservableInt extends BaseObservable {
}
