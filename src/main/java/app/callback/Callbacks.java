/*
 * Declares Listener, a callback whose accept method receives an InfoRow of T.
 */
package app.callback;

public interface Callbacks<T> {
    public interface Listener<T> {
        void accept(InfoRow<T> value);
    }
}
