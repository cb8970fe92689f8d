package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's ad request, under the obfuscated name the code uses. No ad
 * service is reached from here; a request only records the test devices it was built with.
 */
public class d_2 {

    final java.util.List<String> testDevices;

    d_2(java.util.List<String> testDevices) {
        this.testDevices = testDevices;
    }
}
