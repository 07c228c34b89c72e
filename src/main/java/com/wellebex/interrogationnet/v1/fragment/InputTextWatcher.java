/*
 * Watches the message input after each edit. It cuts the text to 1500 characters and hides the
 * send-type panel, then swaps the right-hand controls so that blank text shows the more and
 * picture buttons, while any text shows the send button. Newly shown buttons appear after a 200 ms
 * delay through the fragment's handler.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;

class InputTextWatcher implements TextWatcher
{
  final InterrogationnetChatMsgFragment fragment;

  InputTextWatcher(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // Replacing the text fires this watcher again with exactly 1500 characters, which then takes
    // the normal path; the cursor is moved to the end.
    if (s.length() > 1500)
    {
      this.fragment.multimediaInputEditText.setText(s.toString().substring(0, 1500));
      this.fragment.multimediaInputEditText.setSelection(1500);
      ToastUtil.showCustomToast(this.fragment.mParent, this.fragment.getString(R.string.wellebex_multimedia_chat_words_maxlengtip));
      return;
    }
    this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.GONE);
    boolean isInputEmpty = Handler_String.isBlank(s.toString());
    if (isInputEmpty)
    {
      this.fragment.multimediaChooseMore.setVisibility(View.VISIBLE);
      if (this.fragment.multimediaMsgSendBtn.isShown())
        this.fragment.multimediaMsgSendBtn.setVisibility(View.GONE);
      this.fragment.setViewVisibility(this.fragment.multimediaChoosePic, true, 200);
      return;
    }
    this.fragment.multimediaChooseMore.setVisibility(View.GONE);
    if (this.fragment.multimediaChoosePic.isShown())
      this.fragment.multimediaChoosePic.setVisibility(View.GONE);
    this.fragment.setViewVisibility(this.fragment.multimediaMsgSendBtn, true, 200);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
