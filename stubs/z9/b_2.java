// Stand-in for Kochava's event interface.
package z9;

public interface b_2 {
    void h();
}
