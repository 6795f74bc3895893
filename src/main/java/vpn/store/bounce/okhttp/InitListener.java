/*
 * Declares no methods, so implementers carry only the type.
 */
package vpn.store.bounce.okhttp;

public interface InitListener {
}
