/*
 * Stores an initializer cast to Lambda; a function object that is not a Lambda throws
 * ClassCastException.
 */
package app.util.holder

import kotlin.jvm.internal.Lambda

public class LambdaHolder

constructor(
    initializer: () -> Any?,
) {
    public val initializer: Lambda<*> = initializer as Lambda<*>
}
