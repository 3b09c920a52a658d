/*
 * Navigation actions from the main menu.
 */
package com.telvotor.identify.main.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvotor.identify.R

object MainMenuFragmentDirections {
    /**
     * menu defaults to 0 and is passed to the classify graph.
     */
    fun navMenuToClassify(menu: Int = 0): NavDirections = ActionMainMenuFragmentToNavClassify(menu)

    /**
     * This action and the QQ group action carry no arguments.
     */
    fun navMenuToToolIcon(): NavDirections = ActionOnlyNavDirections(R.id.nav_menu_to_tool_icon)

    fun navMenuToDialogQQGroup(): NavDirections = ActionOnlyNavDirections(R.id.nav_menu_to_dialog_qq_group)
}
