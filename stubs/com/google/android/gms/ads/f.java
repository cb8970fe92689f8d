package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads service's request builder, under the obfuscated name the code uses:
 * b(String) adds a test device and a() builds the request.
 */
public class f {

    final List<String> testDevices = new ArrayList<>();

    public f b(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    public d_2 a() {
        return new d_2(new ArrayList<>(testDevices));
    }
}
