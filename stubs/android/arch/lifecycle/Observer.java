/*
 * Stand-in for android.arch.lifecycle.Observer (android.arch.lifecycle:livedata-core), which the
 * registry does not serve: the callback interface ViewDataBinding's LiveData listener implements.
 */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
