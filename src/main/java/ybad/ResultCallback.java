/*
 * A generic one-method callback that hands a single result of type T to its receiver.
 */
package ybad;

public interface ResultCallback<T> {
    void onResult(T result);
}
