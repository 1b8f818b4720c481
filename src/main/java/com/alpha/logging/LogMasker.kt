package com.alpha.logging

import app.strings.LongText

/**
 * Each call runs every rule in list order over the text, and each rule sees what the earlier rules
 * have already replaced.
 */
object LogMasker {

    private val tag = LongText.decode(-157675695540897L)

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
        MaskRule(LongText.decode(-157658515671713L), LongText.decode(-157297738418849L)),
        MaskRule(LongText.decode(-157465242143393L), LongText.decode(-158143846976161L)),
        MaskRule(LongText.decode(-158182501681825L), LongText.decode(-158324235602593L)),
        MaskRule(LongText.decode(-158307055733409L), LongText.decode(-157894738872993L)),
        MaskRule(LongText.decode(-157804544559777L), LongText.decode(-157937688545953L)),
        MaskRule(LongText.decode(-157980638218913L), LongText.decode(-156644903389857L)),
        MaskRule(LongText.decode(-156679263128225L), LongText.decode(-156258356333217L)),
        MaskRule(LongText.decode(-156159572085409L), LongText.decode(-156297011038881L)),
        MaskRule(LongText.decode(-156275536202401L), LongText.decode(-156958436002465L)),
        MaskRule(LongText.decode(-156997090708129L), LongText.decode(-156773752408737L)),
        MaskRule(LongText.decode(-156803817179809L), LongText.decode(-156941256133281L)),
        MaskRule(LongText.decode(-156851061820065L), LongText.decode(-142132208896673L)),
        MaskRule(LongText.decode(-142166568635041L), LongText.decode(-141964705172129L)),
        MaskRule(LongText.decode(-141870215891617L), LongText.decode(-141887395760801L)),
        MaskRule(LongText.decode(-142067784387233L), LongText.decode(-142016244779681L)),
        MaskRule(LongText.decode(-142759274121889L), LongText.decode(-142918187911841L)),
        MaskRule(LongText.decode(-142827993598625L), LongText.decode(-142613245233825L)),
        MaskRule(LongText.decode(-142596065364641L), LongText.decode(-141148661385889L)),
        MaskRule(LongText.decode(-141118596614817L), LongText.decode(-141174431189665L))
    )

    /**
     * 执行脱敏逻辑
     */
    fun mask(text: String): String {
        // Matches are taken against the partly masked text, so reordering the rules changes which
        // later patterns still match.
        var result = text

        for (rule in rules) {
            // If a rule throws, its replacements are lost but edits from earlier rules stay and
            // later rules still run.
            try {
                val regex = rule.pattern.toRegex(RegexOption.IGNORE_CASE)

                when (rule.type) {
                    // --- 键值对：保留分隔符之前的 key，后面拼接掩码 ---
                    LongText.decode(-155790204897953L),
                    LongText.decode(-154385750592161L),
                    LongText.decode(-154269786475169L),
                    LongText.decode(-154295556278945L),
                    LongText.decode(-154445880134305L),
                    LongText.decode(-153960548829857L),
                    LongText.decode(-154355685821089L),
                    LongText.decode(-155738665290401L),
                    LongText.decode(-155828859603617L),
                    LongText.decode(-154407225428641L),
                    LongText.decode(-154334210984609L),
                    LongText.decode(-154239721704097L),
                    LongText.decode(-155785909930657L) -> {
                        // With "k:v=1" the cut at '=' leaves "k:v" and the cut at ':' leaves "k".
                        // If the match has neither character, the whole match is kept before the
                        // mask.
                        result = regex.replace(result) { matchResult ->
                            // 先截到第一个 '=' 之前，再截到第一个 ':' 之前
                            matchResult.value.substringBefore('=').substringBefore(':') + LongText.decode(-154175297194657L)
                        }
                    }

                    // --- 去掉非数字后只保留末尾 4 位 ---
                    LongText.decode(-154050743143073L) -> {
                        result = regex.replace(result) { matchResult ->
                            val cardNum = matchResult.value.replace(Regex(LongText.decode(-157611271031457L)), LongText.decode(-157521076718241L))
                            // Under four remaining characters nothing of the value is kept. A
                            // 16-character result keeps only its last four.
                            if (cardNum.length >= 4) {
                                LongText.decode(-157516781750945L) + cardNum.takeLast(4)
                            } else {
                                LongText.decode(-157722940181153L)
                            }
                        }
                    }

                    // --- 11 位：保留前 3 位和后 4 位 ---
                    LongText.decode(-154480239872673L) -> result = regex.replace(result) {
                        val value = it.value
                        // Only an 11-character match is partly kept. Indices 0–2 and 7–10 survive
                        // and 3–6 are masked, so "12345678901" keeps "123" and "8901". Any other
                        // length is fully replaced.
                        if (value.length == 11) {
                            value.substring(0, 3) + LongText.decode(-154506009676449L) + value.substring(7)
                        } else {
                            LongText.decode(-154694988237473L)
                        }
                    }
                    // --- 分成 4 段时只保留第一段 ---
                    LongText.decode(-154308441180833L) -> result = regex.replace(result) {
                        val parts = it.value.split(LongText.decode(-154626268760737L))
                        // Any part count other than exactly four replaces the whole match.
                        if (parts.size == 4) parts[0] + LongText.decode(-154686398302881L) else LongText.decode(-154656333531809L)
                    }
                    LongText.decode(-154454470068897L) -> result = regex.replace(result) { LongText.decode(-154072217979553L) }
                    // --- 分成 2 段时保留第一段的前缀（超过 3 个字符取 3 个，否则取 1 个）和第二段 ---
                    LongText.decode(-154007793470113L) -> result = regex.replace(result) {
                        val parts = it.value.split(LongText.decode(-154866786929313L))
                        if (parts.size == 2) {
                            // A first part of "abcd" keeps "abc", while "ab" keeps only "a". The
                            // second part is always kept whole.
                            val prefix = if (parts[0].length > 3) parts[0].substring(0, 3) else parts[0].substring(0, 1)
                            prefix + LongText.decode(-155004225882785L) + parts[1]
                        } else LongText.decode(-154914031569569L)
                    }

                    // --- 默认: 兜底 (全匹配替换) ---
                    else -> result = regex.replace(result) { LongText.decode(-157761594886817L) }
                }
            } catch (e: Exception) {
                // The error is only printed, so mask never throws because of a bad rule.
                e.printStackTrace()
            }
        }
        return result
    }
}
