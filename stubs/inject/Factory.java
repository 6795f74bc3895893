// Stand-in for Dagger's generated-factory interface (Firebase datatransport's injection, not served
// here): a factory supplies its value.
package inject;

public interface Factory {
    Object get();
}
