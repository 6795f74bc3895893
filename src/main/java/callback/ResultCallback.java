package callback;

/** A callback that the network payload holder stands as. */
public interface ResultCallback {
}
