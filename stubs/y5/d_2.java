// Stand-in for Google Play services' OnCompleteListener of a Task.
package y5;

public interface d_2<T> {
    void onComplete(i_2<T> task);
}
