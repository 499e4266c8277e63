// Stand-in for Kochava's standard event types.
package com.kochava.tracker.events;

public enum a_2 {
    PURCHASE,
    DEEPLINK
}
