// Stand-in for the javax.inject provider interface used by Firebase datatransport's injection (not
// served here): supplies a value.
package provider;

public interface ValueProvider {
    Object get();
}
