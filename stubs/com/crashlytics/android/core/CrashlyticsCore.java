// Stand-in for Crashlytics 2.x's CrashlyticsCore, which no registry serves.
package com.crashlytics.android.core;

/**
 * Nothing reads the disabled flag, which in Crashlytics turns off crash reporting.
 */
public class CrashlyticsCore {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
