/*
 * Empty interface marked deprecated; it declares no members to implement.
 */
package app.compat;

@Deprecated
public interface DeprecatedMarker3 {
}
