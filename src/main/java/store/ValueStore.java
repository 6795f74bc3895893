package store;

/** A value holder that the network payload holder creates for its first variant. */
public final class ValueStore {
}
