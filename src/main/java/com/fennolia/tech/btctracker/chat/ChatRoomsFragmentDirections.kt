/*
 * Builds navigation targets for the chat rooms screen. The private constructor means callers use
 * only the companion factories. The one local action wraps a coin id, which getArguments puts into
 * a Bundle under "coinId" for action_chatRoom_to_chat2. Every other factory delegates to the
 * matching global action in MobileNavigationDirections.
 */
package com.fennolia.tech.btctracker.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections
import com.fennolia.tech.btctracker.R

class ChatRoomsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same coinId are equal.
   */
  private data class ActionChatRoomToChat2(
    val coinId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chatRoom_to_chat2

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("coinId", this.coinId)
        return result
      }
  }

  companion object {
    fun actionChatRoomToChat2(coinId: Long): NavDirections =
        ActionChatRoomToChat2(coinId)

    fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    /**
     * payment defaults to false when it is omitted.
     */
    fun toHome(payment: Boolean = false): NavDirections = MobileNavigationDirections.toHome(payment)

    fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

    fun toChat(): NavDirections = MobileNavigationDirections.toChat()

    fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

    fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

    fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
  }
}
