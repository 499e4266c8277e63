// Stand-in for Facebook's FacebookException.
package i2;

public class r_2 extends RuntimeException {
    public r_2(String message) {
        super(message);
    }
}
