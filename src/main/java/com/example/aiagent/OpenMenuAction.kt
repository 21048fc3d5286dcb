/*
 * Click callback that writes a Boolean from `LiveLiterals$MainActivityKt` into showMenu, the same
 * kind of state that DismissMenuAction writes.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

// Long-press on a file row opens its context menu
class OpenMenuAction(private val showMenu: MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        showMenu.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_4$call_combinedClickable$$$this$call_padding$arg_0$call_Row$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
    }
}
