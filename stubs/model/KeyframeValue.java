// Stand-in for lottie's value type of a keyframe built from two values (not in lottie 3.0 as
// served); only passed as a constructor argument.
package model;

public class KeyframeValue {
}
