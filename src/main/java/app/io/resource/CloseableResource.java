/*
 * Adds nothing to Closeable, so implementers only need to supply close().
 */
package app.io.resource;

import java.io.Closeable;

public interface CloseableResource extends Closeable {
}
