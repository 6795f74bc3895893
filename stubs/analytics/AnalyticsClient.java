// Stand-in for Google's measurement SDK (not served here): the client side; only its type is used.
package analytics;

public class AnalyticsClient {
}
