package app.io.callback;

/** Listener that a named resource is attached to. */
public interface ResultListener {
}
