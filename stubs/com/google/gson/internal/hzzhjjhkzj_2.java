// Stand-in for a class merged by the original build's shrinker (not in gson as served): the
// calendar's default weekday formatter; only its constructor is called.
package com.google.gson.internal;

public final class hzzhjjhkzj_2 {
}
