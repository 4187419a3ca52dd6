/*
 * Declares a class with an empty companion object, and neither has any members.
 */
package com.selvatix.common

/** Reports ad events; the adapters only reference it. */
class AdReporter {
    companion object
}
