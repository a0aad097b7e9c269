package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad service's request: it carries nothing, since no ad is ever fetched.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Arguments are ignored here, unlike the SDK builder, whose request carries them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
