/*
 * Reports a feature as enabled; isEnabled always returns true.
 */
package app.feature;

public class FeatureToggle {
    public boolean isEnabled() {
        return true;
    }

}
