/*
 * Rewrites a log string by running a fixed, ordered list of regex rules over it, with each rule's
 * type string choosing how a match is replaced. Depending on the type, a match is cut down to a
 * leading key plus a mask, reduced to its last four characters, partly kept by length or by
 * segment count, or replaced whole. Rules run one after another on the same text, so each rule
 * sees what earlier rules produced. A rule that throws is skipped and the text keeps its state
 * from before that rule.
 */
package com.alpha.logging

import app.strings.LongText

/**
 * Holds no state that changes; mask is the one entry point, and XlogTree calls it for every log
 * line before writing.
 */
object LogMasker {

    private val tag = LongText.longToString(-157675695540897L)

    /**
     * 脱敏规则模型
     * @property pattern 正则表达式
     * @property type 规则类型
     */
    private data class MaskRule(
        val pattern: String,
        val type: String,
        val enabled: Boolean = false
    )

    /**
     * 内置的脱敏正则列表
     */
    private val rules = listOf(
        MaskRule(LongText.longToString(-157658515671713L), LongText.longToString(-157297738418849L)),
        MaskRule(LongText.longToString(-157465242143393L), LongText.longToString(-158143846976161L)),
        MaskRule(LongText.longToString(-158182501681825L), LongText.longToString(-158324235602593L)),
        MaskRule(LongText.longToString(-158307055733409L), LongText.longToString(-157894738872993L)),
        MaskRule(LongText.longToString(-157804544559777L), LongText.longToString(-157937688545953L)),
        MaskRule(LongText.longToString(-157980638218913L), LongText.longToString(-156644903389857L)),
        MaskRule(LongText.longToString(-156679263128225L), LongText.longToString(-156258356333217L)),
        MaskRule(LongText.longToString(-156159572085409L), LongText.longToString(-156297011038881L)),
        MaskRule(LongText.longToString(-156275536202401L), LongText.longToString(-156958436002465L)),
        MaskRule(LongText.longToString(-156997090708129L), LongText.longToString(-156773752408737L)),
        MaskRule(LongText.longToString(-156803817179809L), LongText.longToString(-156941256133281L)),
        MaskRule(LongText.longToString(-156851061820065L), LongText.longToString(-142132208896673L)),
        MaskRule(LongText.longToString(-142166568635041L), LongText.longToString(-141964705172129L)),
        MaskRule(LongText.longToString(-141870215891617L), LongText.longToString(-141887395760801L)),
        MaskRule(LongText.longToString(-142067784387233L), LongText.longToString(-142016244779681L)),
        MaskRule(LongText.longToString(-142759274121889L), LongText.longToString(-142918187911841L)),
        MaskRule(LongText.longToString(-142827993598625L), LongText.longToString(-142613245233825L)),
        MaskRule(LongText.longToString(-142596065364641L), LongText.longToString(-141148661385889L)),
        MaskRule(LongText.longToString(-141118596614817L), LongText.longToString(-141174431189665L))
    )

    /**
     * 执行脱敏逻辑
     */
    fun mask(text: String): String {
        // The text is threaded through the loop, so list order matters: a later rule can match a
        // mask that an earlier rule inserted.
        var result = text

        for (rule in rules) {
            // The try wraps one rule, so a pattern that fails to compile or a replacement lambda
            // that throws drops only that rule's changes; the other rules still run.
            try {
                // The pattern is compiled again on each call for each rule, and matching ignores
                // case.
                val regex = rule.pattern.toRegex(RegexOption.IGNORE_CASE)

                // The type is compared by string equality against the listed values; a type that
                // matches none of them falls to the else branch.
                when (rule.type) {
                    // --- 键值对：保留分隔符之前的 key，后面拼接掩码 ---
                    LongText.longToString(-155790204897953L),
                    LongText.longToString(-154385750592161L),
                    LongText.longToString(-154269786475169L),
                    LongText.longToString(-154295556278945L),
                    LongText.longToString(-154445880134305L),
                    LongText.longToString(-153960548829857L),
                    LongText.longToString(-154355685821089L),
                    LongText.longToString(-155738665290401L),
                    LongText.longToString(-155828859603617L),
                    LongText.longToString(-154407225428641L),
                    LongText.longToString(-154334210984609L),
                    LongText.longToString(-154239721704097L),
                    LongText.longToString(-155785909930657L) -> {
                        // substringBefore returns the whole string when the delimiter is absent;
                        // for example, "token=a:b" becomes "token" and "a:b=c" becomes "a", each
                        // followed by the mask.
                        result = regex.replace(result) { matchResult ->
                            // 先截到第一个 '=' 之前，再截到第一个 ':' 之前
                            matchResult.value.substringBefore('=').substringBefore(':') + LongText.longToString(-154175297194657L)
                        }
                    }

                    // --- 去掉非数字后只保留末尾 4 位 ---
                    LongText.longToString(-154050743143073L) -> {
                        // Characters matched by the inner pattern are replaced in the match, and
                        // only the result of that stripping is used below.
                        result = regex.replace(result) { matchResult ->
                            val cardNum = matchResult.value.replace(Regex(LongText.longToString(-157611271031457L)), LongText.longToString(-157521076718241L))
                            // For example, 16 characters left after stripping gives the prefix
                            // plus the last 4, while 3 or fewer replaces the whole match with a
                            // fixed string.
                            if (cardNum.length >= 4) {
                                LongText.longToString(-157516781750945L) + cardNum.takeLast(4)
                            } else {
                                LongText.longToString(-157722940181153L)
                            }
                        }
                    }

                    // --- 11 位：保留前 3 位和后 4 位 ---
                    LongText.longToString(-154480239872673L) -> result = regex.replace(result) {
                        val value = it.value
                        // The length test uses the raw match, not a stripped one, so a match with
                        // separators in it takes the else branch.
                        if (value.length == 11) {
                            // For "12345678901", substring(0, 3) gives "123" and substring(7)
                            // gives "8901", with the mask placed between them.
                            value.substring(0, 3) + LongText.longToString(-154506009676449L) + value.substring(7)
                        } else {
                            LongText.longToString(-154694988237473L)
                        }
                    }
                    // --- 分成 4 段时只保留第一段 ---
                    LongText.longToString(-154308441180833L) -> result = regex.replace(result) {
                        // A value that splits into A, B, C and D becomes A plus the mask; any
                        // other part count replaces the whole match.
                        val parts = it.value.split(LongText.longToString(-154626268760737L))
                        if (parts.size == 4) parts[0] + LongText.longToString(-154686398302881L) else LongText.longToString(-154656333531809L)
                    }
                    // The match's content is discarded completely.
                    LongText.longToString(-154454470068897L) -> result = regex.replace(result) { LongText.longToString(-154072217979553L) }
                    // --- 分成 2 段时保留第一段的前缀（超过 3 个字符取 3 个，否则取 1 个）和第二段 ---
                    LongText.longToString(-154007793470113L) -> result = regex.replace(result) {
                        val parts = it.value.split(LongText.longToString(-154866786929313L))
                        if (parts.size == 2) {
                            // For "alice" the kept prefix is "ali", and for "bob" it is just "b".
                            // An empty first part makes substring(0, 1) throw, and the catch then
                            // drops this rule for the whole text.
                            val prefix = if (parts[0].length > 3) parts[0].substring(0, 3) else parts[0].substring(0, 1)
                            prefix + LongText.longToString(-155004225882785L) + parts[1]
                        } else LongText.longToString(-154914031569569L)
                    }

                    // --- 默认: 兜底 (全匹配替换) ---
                    else -> result = regex.replace(result) { LongText.longToString(-157761594886817L) }
                }
            } catch (e: Exception) {
                // The trace goes to standard error and is not rethrown, so mask always returns a
                // string.
                e.printStackTrace()
            }
        }
        return result
    }
}
