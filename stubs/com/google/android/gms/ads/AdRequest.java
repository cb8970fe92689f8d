package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads service's AdRequest under its plain name, beside the obfuscated d_2 and f.
 */
public class AdRequest extends d_2 {

    AdRequest(List<String> testDevices) {
        super(testDevices);
    }

    public static class Builder extends f {

        @Override
        public Builder b(String testDevice) {
            super.b(testDevice);
            return this;
        }

        public Builder addTestDevice(String testDevice) {
            return b(testDevice);
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
