/*
 * Provides a Compose form for a Weibo source, with a display name, one or more numeric UIDs and
 * two option chips. Field values live in saveable Compose state; the name is stored Base64-encoded
 * in WeiboSource, so it is decoded for editing and encoded again whenever a WeiboSource is built.
 * The verify button runs onTestClick in a coroutine, showing a spinner and turning failures into
 * toasts. The save button checks the fields, partly through isValidUidInput, and either sets one
 * error message on the UID field or normalizes the UIDs and passes a new WeiboSource to
 * onSaveClick. The multi-UID switch and the UID cap are read from a default WeiboSource, not from
 * the config passed in.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp

import com.alpha.networkfile.storage.external.WeiboSource
import com.alpha.networkfile.util.Base64Codec
import com.alpha.showcase.R
import com.alpha.showcase.utils.ErrorMessageResolver
import com.alpha.showcase.utils.ToastHelper
import com.alpha.showcase.utils.validateFileName

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import theme.Dimens


/**
 * Renders the form and returns nothing; results leave only through the two suspend callbacks. A
 * non-null config only pre-fills the fields and chips.
 */
@Composable
fun WeiboConfigPage(
    config: WeiboSource? = null,
    onTestClick: suspend (WeiboSource) -> Unit,
    onSaveClick: suspend (WeiboSource) -> Unit,
) {
    // rememberSaveable keeps typed text across configuration changes; with no config the field
    // starts empty.
    var uidValue by rememberSaveable { mutableStateOf(config?.uid ?: "") }
    // Decoded here and re-encoded in both the test and save paths, so the callbacks always receive
    // the encoded form.
    var nameValue by rememberSaveable { mutableStateOf(config?.name?.let { Base64Codec.decode(it) } ?: "") }
    // Holds the result of the last validateFileName call. It starts true, so a pre-filled name is
    // treated as valid until the user edits it.
    var isAddEnabled by rememberSaveable { mutableStateOf(true) }
    // Plain remember, so the message is lost on recreation. The save path also puts the empty-name
    // error here, so it can appear under the UID field. Any edit to the UID field clears it.
    var uidErrorMessage by remember { mutableStateOf<String?>(null) }
    var isSaving by remember { mutableStateOf(false) }
    // With no config, three-users starts on and random starts off, so at least one option is
    // selected at first.
    var allowThreeUsers by rememberSaveable { mutableStateOf(config?.allowCreateThreeUsers ?: true) }
    var allowRandom by rememberSaveable { mutableStateOf(config?.allowRandom ?: false) }

    // Coroutines launched from this scope are cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()
    // 创建 FocusRequester 实例
    val focusRequester = remember { FocusRequester() }

    // Used for string resources, name validation and toasts inside the click handlers.
    val context = LocalContext.current
    // 默认配置，仅用于读取多UID设置与UID数量上限
    val currentConfig = remember { WeiboSource(name = "", uid = "") }

    // 至少勾选一个选项
    val buttonEnabled by remember {
        // Recomputed only when a chip changes. Both the test and save paths refuse to proceed
        // while it is false.
        derivedStateOf { allowThreeUsers == true || allowRandom == true }
    }

    // The inset paddings and vertical scroll keep the fields reachable while the keyboard is open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 显示名称输入框
        OutlinedTextField(
            value = nameValue,
            onValueChange = { newValue ->
                nameValue = newValue
                // 验证名称
                isAddEnabled = context.validateFileName(newValue)
            },
            label = { Text(stringResource(R.string.weibo_display_name)) },
            placeholder = { Text(stringResource(R.string.weibo_display_name_hint)) },
            isError = !isAddEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.cornerRadius),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // 获取是否启用了多UID功能
        val isMultiUidEnabled = currentConfig.multiUidEnabled
        // Read from the default config on each recomposition. The placeholder, input trimming and
        // save error messages all use this same cap.
        val maxUidCount = currentConfig.maxUidCount
        // Copying the delegated state into a local val lets the supportingText lambda use it as a
        // non-null String.
        val uidError = uidErrorMessage

        OutlinedTextField(
            value = uidValue,
            onValueChange = { newValue ->
                if (isMultiUidEnabled) {
                    // 如果启用了多UID，拆分输入并只显示前IDCOUNT个
                    val inputUids = newValue.split(Regex("[,，\\s]+"))
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .distinct()

                    // 只显示前IDCOUNT个UID
                    val displayUids = inputUids.take(maxUidCount)
                    // Past the cap, the field is rewritten to the first maxUidCount tokens joined
                    // by spaces. With a cap of 3, "1,2,3,4" becomes "1 2 3". Below the cap, the
                    // raw text and its separators are kept so typing is not disturbed. Duplicates
                    // do not count toward the cap here, since this list is made distinct.
                    uidValue = if (inputUids.size > maxUidCount) {
                        // 如果输入的UID数量超过限制，只显示前IDCOUNT个
                        displayUids.joinToString(" ")
                    } else {
                        newValue
                    }
                } else {
                    // 单UID模式，直接显示
                    uidValue = newValue
                }

                uidErrorMessage = null
            },
            label = { Text(stringResource(R.string.weibo_uid)) },
            placeholder = {
                Text(
                    text = if (isMultiUidEnabled) {
                        // The cap is formatted into the placeholder so the user sees how many UIDs
                        // are accepted.
                        stringResource(R.string.weibo_uid_hint_multiple, maxUidCount)
                    } else {
                        stringResource(R.string.weibo_uid_hint)
                    }
                )
            },
            isError = uidError != null,
            supportingText = if (uidError != null) {
                { Text(uidError) }
            } else {
                // With no error, no supporting text slot is shown.
                null
            },
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(Dimens.cornerRadius),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            ),
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(16.dp))

        // 添加允许设置为三个用户的选项
        Row {
            // 使用FilterChip作为选择按钮
            // "三个用户组合"选项的FilterChip，根据配置的值预设选中状态
            FilterChip(
                selected = allowThreeUsers,
                onClick = { allowThreeUsers = !allowThreeUsers },
                label = { Text(stringResource(R.string.weibo_allow_three_users)) },
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
                leadingIcon = if (allowThreeUsers) {
                    { Icon(Icons.Default.Check, contentDescription = null) }
                } else {
                    // The check icon appears only while the chip is selected. The chips toggle
                    // independently, so both can be off, and that state is caught by
                    // buttonEnabled.
                    null
                },
            )

            // "多组合"选项的FilterChip
            FilterChip(
                selected = allowRandom,
                onClick = { allowRandom = !allowRandom },
                label = { Text(stringResource(R.string.weibo_allow_random)) },
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
                leadingIcon = if (allowRandom) {
                    { Icon(Icons.Default.Check, contentDescription = null) }
                } else {
                    null
                },
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Gives the help card a half-transparent surfaceVariant background so it reads as
        // secondary to the inputs.
        val cardColors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
                .copy(alpha = 0.5f)
        )

        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = cardColors
        ) {
            Text(
                text = stringResource(R.string.weibo_uid_help),
                modifier = Modifier.padding(12.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Declared inside the Column, it guards against starting a second test while one is
        // running and drives the spinner in the button.
        var isTesting by remember { mutableStateOf(false) }

        // 按钮行
        Row {
            // 测试按钮
            ElevatedButton(
                onClick = {
                    if (!isTesting) {
                        // The handler checks isTesting before launching and sets it inside the
                        // coroutine, so the flag is raised only once the coroutine runs.
                        scope.launch {
                            isTesting = true
                            try {
                                // Here the test uses isEmpty and does not call isValidUidInput, so
                                // the raw, un-normalized uidValue reaches onTestClick. The early
                                // returns still pass through finally, which clears isTesting.
                                if (uidValue.isEmpty() || nameValue.isEmpty()) {
                                    val msg = context.resources.getString(R.string.e_x_weibo_required_fields)
                                    ToastHelper.showToast(context, msg)
                                    return@launch
                                }

                                // Blocks the test when both chips are off, with the same message
                                // the save path uses.
                                if (!buttonEnabled) {
                                    val msg = context.resources.getString(R.string.weibo_option_required)
                                    ToastHelper.showToast(context, msg)
                                    return@launch
                                }

                                // 然后显示加载圈
                                isTesting = true

                                // The test config carries name, uid and the two option flags
                                // from the chip values.
                                val testConfig = WeiboSource(
                                    name = Base64Codec.encode(nameValue),
                                    allowCreateThreeUsers = allowThreeUsers,
                                    allowRandom = allowRandom,
                                    uid = uidValue
                                )
                                // The spinner stays visible for as long as this suspend call runs.
                                onTestClick(testConfig)

                            } catch (e: CancellationException) {
                                // Rethrowing lets coroutine cancellation, such as the page leaving
                                // composition, end quietly without an error toast.
                                throw e
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Any other failure from the callback is logged and shown as a
                                // toast resolved from the exception.
                                ToastHelper.showToast(context, ErrorMessageResolver.getErrorMessage(context, e))
                            } finally {
                                // Runs on success, failure and the early returns alike, so the
                                // button returns to its idle state.
                                isTesting = false
                            }
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {
                // The spinner is drawn before the label, so the button shows both while a test is
                // in progress.
                if (isTesting) {
                    Box {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(5.dp)
                                .align(Alignment.Center)
                                .size(Dimens.progressSize),
                            strokeWidth = 2.dp
                        )
                    }
                }

                Text(text = stringResource(R.string.verify))
            }

            // 保存按钮
            ElevatedButton(
                onClick = {
                    // 验证UID输入
                    if (uidValue.isBlank()) {
                        // The checks run in a fixed order: blank UID, then an invalid name, then a
                        // blank name, then UID format. Only the first failure is reported.
                        uidErrorMessage = context.getString(R.string.error_weibo_uid_empty)
                        return@ElevatedButton
                    }

                    if (!isAddEnabled) {
                        // Returns without a message because the name field is already flagged
                        // through isError.
                        return@ElevatedButton
                    }

                    // 验证显示名称是否为空
                    if (nameValue.isBlank()) {
                        // The empty-name error reuses the UID error slot, since this form has only
                        // one error message.
                        uidErrorMessage = context.getString(R.string.error_display_name_empty)
                        return@ElevatedButton
                    }

                    // 验证UID输入
                    if (!isValidUidInput(uidValue)) {
                        // 根据UID格式显示对应的错误信息
                        val tempConfig = WeiboSource(name = "", uid = uidValue)
                        // Splitting with the same regex as isValidUidInput lets the message name
                        // the exact rule that failed.
                        val uidArray = uidValue.split(Regex("[,，\\s]+")).map { it.trim() }.filter { it.isNotEmpty() }.distinct()

                        // With a cap of 3, input like "1 2 3 4" (for example, from a pre-filled
                        // config) yields 4 tokens and gets the too-many message.
                        if (uidArray.size > tempConfig.maxUidCount) {
                            uidErrorMessage = context.getString(R.string.error_weibo_uid_too_many, tempConfig.maxUidCount)
                        } else if (!tempConfig.multiUidEnabled && uidArray.size > 1) {
                            // Reached when multi-UID is off and more than one distinct token was
                            // entered.
                            uidErrorMessage = context.getString(R.string.error_weibo_uid_single_only)
                        } else {
                            // Covers tokens with non-digit characters. For example, "12a" gives
                            // one token within the cap, so this message is chosen.
                            uidErrorMessage = context.getString(R.string.error_weibo_uid_invalid_format)
                        }
                    } else {
                        // 检查允许项至少一个是否被勾选
                        if (!buttonEnabled) {
                            // A valid UID still cannot be saved unless at least one option chip is
                            // selected.
                            val msg = context.resources.getString(R.string.weibo_option_required)
                            ToastHelper.showToast(context, msg)
                            return@ElevatedButton
                        }

                        // 标记为保存中
                        isSaving = true

                        // 标准化UID格式（将逗号和多个空格替换为单个空格，并去重）
                        val normalizedUid = uidValue.split(Regex("[,，\\s]+"))
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }
                            .distinct()
                            .joinToString(" ")

                        // 使用Base64编码处理显示名称
                        val encodedName = Base64Codec.encode(nameValue)

                        // Because of the normalization above, input like "123，456  123" is stored
                        // as "123 456".
                        val newConfig = WeiboSource(
                            name = encodedName, // 使用Base64编码的名称
                            uid = normalizedUid,
                            allowCreateThreeUsers = allowThreeUsers,
                            allowRandom = allowRandom
                        )

                        // The save callback runs asynchronously; the click handler returns at once
                        // and shows no progress.
                        scope.launch {
                            onSaveClick(newConfig)
                        }
                    }
                },
                modifier = Modifier.padding(10.dp)
            ) {
                // A literal label, unlike the verify button, which uses a string resource.
                Text("保存")
            }
        }
    }
}

/**
 * Returns true only when the input splits into at least one distinct token, each made only of
 * digits, and the token count respects the config's single-UID and cap rules.
 */
private fun isValidUidInput(uid: String, config: WeiboSource? = null): Boolean {
    if (uid.isBlank()) {
        return false
    }

    // 支持空格、逗号（中英文）分隔的多个UID
    val uidArray = uid.split(Regex("[,，\\s]+")).map { it.trim() }.filter { it.isNotEmpty() }.distinct()

    // With no config passed, a WeiboSource is built from the input. Only its multiUidEnabled and
    // maxUidCount are read.
    val currentConfig = config ?: WeiboSource(name = "", uid = uid)

    // 只有在不支持多UID的情况下，才限制单个UID
    if (!currentConfig.multiUidEnabled && uidArray.size > 1) {
        // Duplicates are removed first, so "123 123" counts as one UID and passes in single mode.
        return false
    }

    // 检查是否超过最大数量
    if (uidArray.size > currentConfig.maxUidCount) {
        // The cap applies to distinct tokens. With a cap of 3, "1,2,3,3" is 3 tokens and passes.
        return false
    }

    // Needed because non-blank input made only of separators, such as ",，", splits into no tokens.
    if (uidArray.isEmpty()) {
        return false
    }

    // 验证每个UID是否为数字
    val invalidUid = uidArray.find { !it.matches(Regex("\\d+")) }
    // Java's \d matches only ASCII 0-9, so "123 45a" fails on "45a" and full-width digits are
    // rejected.
    return invalidUid == null
}
