/*
 * Declares a zero-arity Unit Lambda built from a flag and index range.
 */
package app.util.wrappers

class FlagLambdaOne(
    flag: Boolean,
    startIndex: Int,
    endIndex: Int
) : kotlin.jvm.internal.Lambda<Unit>(0)
