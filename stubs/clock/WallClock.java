// Stand-in for Google Play services' clock (not served here): the wall-clock time.
package clock;

public interface WallClock {
    long currentTimeMillis();
}
