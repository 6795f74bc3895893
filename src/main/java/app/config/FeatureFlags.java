/*
 * Holds a single public switch, enabled, which is false until assigned.
 */
package app.config;

public final class FeatureFlags {
    public boolean enabled;
}
