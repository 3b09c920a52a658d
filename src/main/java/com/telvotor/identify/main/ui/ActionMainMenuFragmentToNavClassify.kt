/*
 * Navigation directions for the action from the main menu to the classify destination, handing
 * over a menu number; equality and hashing rest on menu alone.
 */
package com.telvotor.identify.main.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

class ActionMainMenuFragmentToNavClassify(
  val menu: Int = 0
) : NavDirections {
  override val actionId: Int = R.id.action_mainMenuFragment_to_nav_classify

  /**
   * A fresh Bundle is built on each read, with menu stored under the key "menu", so the
   * destination must read that same key.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("menu", this.menu)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionMainMenuFragmentToNavClassify) return false

    if (menu != other.menu) return false

    return true
  }

  /**
   * The hash is menu itself, consistent with equals comparing only menu.
   */
  override fun hashCode(): Int {
    var result = menu
    return result
  }

  override fun toString(): String {
    return "ActionMainMenuFragmentToNavClassify(menu=$menu)"
  }
}
