/*
 * Click callback that writes the Boolean from `LiveLiterals$MainActivityKt` into the shared
 * showMenu state; it holds no other state and does no I/O.
 */
package com.example.aiagent

import androidx.compose.runtime.MutableState

class DismissMenuAction(private val showMenu: MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        showMenu.value = `LiveLiterals$MainActivityKt`.`Boolean$arg_0$call_$set_showMenu$$fun_$anonymous$$arg_1$call_DropdownMenu$fun_$anonymous$$arg_3$call_items$fun_$anonymous$$arg_8$call_LazyColumn$fun_$anonymous$$arg_3$call_Column$fun_FileScreen`()
    }
}
