// Stand-in for Firebase datatransport's injection (not served here): the provider of the
// application Context.
package inject;

public interface ContextSource extends provider.ValueProvider {
}
