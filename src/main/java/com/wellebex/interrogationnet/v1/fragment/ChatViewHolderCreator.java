/*
 * Lets the chat list adapter build rows through the fragment. Every request, whatever its
 * position, is passed to createChatViewHolder, so the row layout is decided there and not here.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;

/**
 * Supplies the row view holders for the chat message list adapter.
 */
class ChatViewHolderCreator
  implements ViewHolderCreator<MultimediaChatMsgEntity<Object>>
{
  InterrogationnetChatMsgFragment fragment;

  ChatViewHolderCreator(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public ViewHolderBase<MultimediaChatMsgEntity<Object>> createViewHolder(int position)
  {
    return this.fragment.createChatViewHolder();
  }
}
