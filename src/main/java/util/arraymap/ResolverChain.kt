/*
 * Runs the check of the first rule in resolvers() that applies to the descriptor. If no rule
 * applies, the result falls back to Unsuccessful.
 */
package util.arraymap

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

abstract class ResolverChain {
    abstract fun resolvers(): List<ResolutionRule>

    fun resolve(functionDescriptor: FunctionDescriptor): ResolutionResult {
        return resolvers().firstOrNull { it.isApplicable(functionDescriptor) }?.check(functionDescriptor) ?: ResolutionResult.Unsuccessful
    }

}
