/*
 * Dispatches clicks from the chat input bar by view id. The words button builds a list of common
 * phrases on first use and toggles it against the soft keyboard. The send button sends the trimmed
 * text unless it is blank, and the camera and gallery buttons start picture selection. The more
 * button toggles the send-type panel against the choose panel. The voice button swaps between the
 * hold-to-talk area and the keyboard, reading the button's tag to learn which icon it shows; every
 * branch reads and writes the fragment's package-private views and flags directly.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.interrogationnet.v1.dialog.InterrogationnetChoosePicDialog;
import com.wellebex.ui.supertoasts.SuperToast;

import java.util.List;

class InputBarClickListener extends OnClickEffectiveListener
{
  final InterrogationnetChatMsgFragment fragment;

  InputBarClickListener(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClickEffective(View v)
  {
    if (v.getId() == R.id.multimediaChooseWords)
    {
      this.fragment.multimediaChoosePanel.setVisibility(View.VISIBLE);
      this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.GONE);
      // The list is built once and reused, so later clicks only toggle its visibility.
      if (this.fragment.panelView == null)
      {
        this.fragment.panelView = new ListView(this.fragment.mParent);
        this.fragment.panelView.setScrollbarFadingEnabled(true);
        this.fragment.panelView.setCacheColorHint(0);
        this.fragment.panelView.setDivider(new ColorDrawable(this.fragment.getResources().getColor(R.color.wellebex_app_color_divide)));
        this.fragment.panelView.setDividerHeight(this.fragment.getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_small_divide));
        this.fragment.panelView.setFadingEdgeLength(0);
        this.fragment.panelView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id)
          {
            try
            {
              // Tapping a phrase replaces the whole input text with it; any exception from the
              // adapter is swallowed, so the tap then does nothing.
              fragment.multimediaInputEditText.setText(String.valueOf(fragment.panelView.getAdapter().getItem(position)));
            }
            catch (Exception e)
            {
            }
          }
        });
        // Fallback of one built-in phrase, used when no cached list is stored or parsing throws.
        String[] commonWords = new String[1];
        commonWords[0] = "我打字不太方便，希望优先进行视频或电话问诊";
        try
        {
          // Cached phrases are a JSON array of strings, and a non-empty parse replaces the
          // fallback; toArray fills the one-slot array only for a one-item list, e.g. a three-item
          // list yields a new three-slot array.
          String cacheWords = SharedPreferencesUtil.getXmlStringData("XML_ONLINETREAT_COMMON_WORDS");
          if (!Handler_String.isBlank(cacheWords))
          {
            List<String> commonWordsList = JSON.parseArray(cacheWords, String.class);
            if (!Handler_Verify.isListTNull(commonWordsList))
              commonWords = commonWordsList.toArray(commonWords);
          }
        }
        catch (Exception e)
        {
        }
        this.fragment.panelView.setAdapter(new ArrayAdapter(this.fragment.mParent, R.layout.wellebex_item_multimedia_chat_message_words_a1, commonWords));
        // Added hidden, at full screen width and one third of screen height, so the visibility
        // branch below decides whether it appears.
        this.fragment.panelView.setVisibility(View.GONE);
        this.fragment.multimediaChoosePanel.removeAllViews();
        this.fragment.multimediaChoosePanel.addView(this.fragment.panelView, PixValue.width(), PixValue.height() / 3);
      }
      // Panel hidden: if the keyboard is up it is closed first and then the panel is shown,
      // otherwise the panel and the input bar are shown together. Panel shown: it is hidden and
      // the keyboard returns on the edit text.
      if (!this.fragment.panelView.isShown())
      {
        if (this.fragment.isInputVisibility)
        {
          this.fragment.closeInputWindow();
          this.fragment.setPanelViewVisibility(true);
        }
        else
        {
          this.fragment.setPanelViewVisibility(true, true);
        }
      }
      else
      {
        this.fragment.setPanelViewVisibility(false);
        this.fragment.multimediaInputEditText.requestFocus();
        this.fragment.showInputWindow(this.fragment.multimediaInputEditText);
      }
    }
    else if (v.getId() == R.id.multimediaMsgSendBtn)
    {
      // Trimmed so whitespace-only input counts as blank and shows a 4500 ms toast instead of
      // sending.
      String inputText = this.fragment.multimediaInputEditText.getText().toString().trim();
      if (Handler_String.isBlank(inputText))
      {
        ToastUtil.showCustomToast(this.fragment.mParent, this.fragment.getString(R.string.wellebex_multimedia_chat_msg_notnull), SuperToast.Background.WHITE, 4500);
        return;
      }
      this.fragment.sendTextMessage(inputText);
    }
    else if (v.getId() == R.id.multimediaChooseCamera)
    {
      this.fragment.choosePicHandle(InterrogationnetChoosePicDialog.MultimediaChoosePicEnum.TAKE_PHOTO);
    }
    else if (v.getId() == R.id.multimediaChoosePic)
    {
      this.fragment.choosePicHandle(InterrogationnetChoosePicDialog.MultimediaChoosePicEnum.CHOOSE_PHOTO);
    }
    else if (v.getId() == R.id.multimediaChooseMore)
    {
      this.fragment.hiddenVoiceView();
      this.fragment.closeInputWindow();
      // Each click flips the flag after closing the voice area and keyboard: odd clicks show the
      // send-type panel, even clicks return to the choose panel.
      this.fragment.isShowMorePanel = (!this.fragment.isShowMorePanel);
      if (this.fragment.isShowMorePanel)
      {
        this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.VISIBLE);
        this.fragment.multimediaChoosePanel.setVisibility(View.GONE);
        return;
      }
      this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.GONE);
      this.fragment.multimediaChoosePanel.setVisibility(View.VISIBLE);
    }
    else if (v.getId() == R.id.multimediaChooseVoice)
    {
      // Both panels close whichever way the voice toggle goes.
      this.fragment.setPanelViewVisibility(false);
      this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.GONE);
      // the tag holds the drawable currently shown on the voice button
      int iconId = Integer.parseInt(String.valueOf(this.fragment.multimediaChooseVoice.getTag()));
      // The speech icon means voice mode is off, so this switches into it: swap the icon and tag,
      // record the container's screen position for the slide-to-cancel check, and reset the prompt
      // texts.
      if (iconId == R.drawable.wellebex_multimedia_dialogue_button_speech)
      {
        this.fragment.closeInputWindow();
        this.fragment.multimediaChooseVoice.setImageResource(R.drawable.wellebex_multimedia_dialogue_button_keyboard);
        this.fragment.multimediaChooseVoice.setTag(Integer.valueOf(R.drawable.wellebex_multimedia_dialogue_button_keyboard));
        this.fragment.voiceContainer.setVisibility(View.VISIBLE);
        this.fragment.getAudioButtonLocation();
        this.fragment.setVoiceViewNomarl();
        return;
      }
      // The keyboard icon means voice mode is on, so this leaves it and returns focus and the
      // keyboard to the text input.
      this.fragment.hiddenVoiceView();
      this.fragment.multimediaInputEditText.requestFocus();
      this.fragment.showInputWindow(this.fragment.multimediaInputEditText);
    }
  }
}
