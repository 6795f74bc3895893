// Stand-in for a class merged by the original build's shrinker next to lottie (not in lottie as
// served): only passed as a constructor argument; its role cannot be derived.
package com.airbnb.lottie;

public final class zjjhkjhjk_2 {
}
