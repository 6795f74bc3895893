/*
 * Marker interface whose type parameter must be its own implementing type.
 */
package ads.base;

public interface SelfBounded<T extends SelfBounded<T>> { }
