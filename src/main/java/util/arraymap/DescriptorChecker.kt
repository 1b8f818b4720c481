package util.arraymap

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

interface DescriptorChecker {
    fun getDescription(): String

    // Returns the description when the descriptor does not match, otherwise null
    fun describe(functionDescriptor: FunctionDescriptor): String? {
        // A null result means the descriptor matched; non-null is the failure description.
        return if (!matches(functionDescriptor)) getDescription() else null
    }

    fun matches(functionDescriptor: FunctionDescriptor): Boolean
}
