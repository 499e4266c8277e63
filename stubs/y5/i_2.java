// Stand-in for Google Play services' Task: a task that has already ended, with its result or its
// exception; the listeners given to it run at once.
package y5;

import android.app.Activity;

public class i_2<T> {
    private final T result;
    private final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean p() {
        return exception == null;
    }

    public T l() {
        return result;
    }

    public Exception k() {
        return exception;
    }

    public i_2<T> c(d_2<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public i_2<T> f(Activity activity, OnSuccessListener<T> listener) {
        if (p()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public i_2<T> d(Activity activity, OnFailureListener listener) {
        if (!p()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception exception);
    }
}
