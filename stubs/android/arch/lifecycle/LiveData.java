/*
 * Stand-in for android.arch.lifecycle.LiveData (android.arch.lifecycle:livedata-core), which the
 * registry does not serve: only the two members the databinding library's ViewDataBinding calls
 * on a bound LiveData, observe and removeObserver, keeping the observers it is given.
 */
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<T>, LifecycleOwner> observers = new HashMap<>();

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // Unlike LiveData, observers never receive values.
        observers.put(observer, owner);
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
