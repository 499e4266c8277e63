// Stand-in for Kochava's Event: a standard event with its data, sent through Events.
package z9;

import android.os.Bundle;

import com.kochava.tracker.events.Events;

public class a_2 implements b_2 {
    private final String eventName;
    private final Bundle data = new Bundle();

    private a_2(String eventName) {
        this.eventName = eventName;
    }

    public static a_2 a(com.kochava.tracker.events.a_2 type) {
        return new a_2(type.name());
    }

    public a_2 e(double price) {
        data.putDouble("price", price);
        return this;
    }

    public a_2 g(String currency) {
        data.putString("currency", currency);
        return this;
    }

    public a_2 i(String name) {
        data.putString("name", name);
        return this;
    }

    public a_2 f(String receiptData, String receiptSignature) {
        data.putString("receipt_data", receiptData);
        data.putString("receipt_signature", receiptSignature);
        return this;
    }

    public a_2 j(String uri) {
        data.putString("uri", uri);
        return this;
    }

    public void h() {
        Events.getInstance().h(eventName, data);
    }
}
