package com.alpha.showcase.device

/**
 * Builds a TCP message: the command's code, then each field, joined by [Command.SEPARATOR].
 */
class MessageBuilder {

    private val parts = mutableListOf<String>()

    fun withCommand(command: Command): MessageBuilder {
        parts.add(0, command.code.toString())
        return this
    }

    fun add(field: String?): MessageBuilder {
        parts.add(field ?: "")
        return this
    }

    fun build(): String = parts.joinToString(Command.SEPARATOR)
}
