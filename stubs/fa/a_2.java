// Stand-in for Kochava's log levels.
package fa;

public enum a_2 {
    INFO
}
