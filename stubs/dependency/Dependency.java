// Stand-in for Firebase datatransport's clock (not served here): the time in milliseconds.
package dependency;

public interface Dependency {
    long getTime();
}
