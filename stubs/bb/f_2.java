// Stand-in for Branch's BranchError.
package bb;

public class f_2 {
    private final String message;

    public f_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
