// Stand-in for Facebook's FacebookCallback.
package i2;

public interface o_2<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(r_2 error);
}
