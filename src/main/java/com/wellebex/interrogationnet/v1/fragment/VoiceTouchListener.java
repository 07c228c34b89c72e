/*
 * Touch handler shared by the voice icon, the message input and the message list. On the voice
 * icon it runs hold-to-talk: a press starts recording and a 60-second countdown, and dragging
 * above the voice container marks the recording for cancel. A release either discards the
 * recording or stops it, sends it as an audio message and adds it to the list. Touches on the
 * other two views only close the voice area and adjust the panels, and are not consumed.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;

class VoiceTouchListener
  implements View.OnTouchListener
{
  final InterrogationnetChatMsgFragment fragment;

  VoiceTouchListener(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouch(View view, MotionEvent event)
  {
    if (view.getId() == R.id.voiceIcon)
    {
      // 0 is ACTION_DOWN; a press within 500 ms of the previous one, or without record permission,
      // is ignored and not consumed.
      if (event.getAction() == 0)
      {
        if (this.fragment.isFastDoubleClick())
          return false;
        try
        {
          if ((this.fragment.audioMultimediaController == null) || (!this.fragment.audioMultimediaController.hasRecordPermission()))
          {
            ToastUtil.showCustomToast(this.fragment.mParent, R.string.wellebex_multimedia_voice_no_permission);
            return false;
          }
        }
        catch (Exception e)
        {
          return false;
        }
        // A new recording starts only when none is running; otherwise the current one goes on and
        // only a new countdown is created.
        if (this.fragment.mAudioHasFinish)
        {
          this.fragment.audioPath = this.fragment.audioMultimediaController.recordStartAudio();
          this.fragment.mAudioHasFinish = false;
        }
        this.fragment.mc = this.fragment.new MyCount(60000L, 1000L);
        this.fragment.mc.start();
        this.fragment.setVoiceViewSelect();
      }
      else if (event.getAction() == 1)
      {
        // This release branch handles ACTION_UP (1), which MyCount.onFinish also sends.
        if (this.fragment.mc != null)
        {
          // A release under 500 ms becomes a cancel with a short-time toast, e.g. a 300 ms tap is
          // discarded.
          if ((!this.fragment.mAudioHasCancel) && (this.fragment.duration < 500L))
          {
            ToastUtil.showCustomToast(this.fragment.mParent, R.string.wellebex_multimedia_voice_short_time);
            this.fragment.mAudioHasCancel = true;
          }
          this.fragment.mc.cancel();
        }
        if (this.fragment.mAudioHasCancel)
        {
          if (this.fragment.audioMultimediaController != null)
            this.fragment.audioMultimediaController.recordCancelAudio();
          this.fragment.mAudioHasFinish = true;
          this.fragment.mAudioHasCancel = false;
        }
        else if ((!this.fragment.mAudioHasFinish) && (this.fragment.audioMultimediaController != null))
        {
          // Reached only while a recording runs; duration is read for the message before it is
          // reset below.
          this.fragment.audioMultimediaController.recordStopAudio();
          this.fragment.mAudioHasFinish = true;
          if (!Handler_String.isBlank(this.fragment.audioPath))
          {
            MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(this.fragment.audioPath, this.fragment.duration, true);
            audioEntity.setSessionId(this.fragment.sessionId);
            this.fragment.imMultimediaManager.sendAudioMessage(audioEntity);
            this.fragment.addChatMsg(new MultimediaChatMsgEntity<>(MessageSourceType.RIGHT, MessageDetailType.AUDIO, audioEntity));
          }
        }
        this.fragment.duration = 0L;
        this.fragment.setVoiceViewNomarl();
      }
      // 3 is ACTION_CANCEL: the recording is dropped and every flag reset, whatever state it was
      // in.
      if (event.getAction() == 3)
      {
        this.fragment.mAudioHasFinish = true;
        this.fragment.mAudioHasCancel = false;
        this.fragment.duration = 0L;
        if (this.fragment.mc != null)
          this.fragment.mc.cancel();
        if (this.fragment.audioMultimediaController != null)
          this.fragment.audioMultimediaController.recordCancelAudio();
        this.fragment.setVoiceViewNomarl();
      }
      else if (event.getAction() == 2)
      {
        // finger moved above the record area: the recording is cancelled on release
        if (event.getRawY() < this.fragment.mYpositon)
        {
          this.fragment.mAudioHasCancel = true;
          this.fragment.setVoiceViewCancel();
        }
        else
        {
          this.fragment.mAudioHasCancel = false;
          this.fragment.setVoiceViewSelect();
        }
      }
      // Every voice-icon event is consumed so the rest of the gesture keeps arriving here.
      return true;
    }
    // A press on the edit text or the list first closes the voice area. The edit text then closes
    // both panels and marks the keyboard as up, while the list closes them, shows the input bar
    // and hides the keyboard.
    if (event.getAction() == 0)
    {
      this.fragment.hiddenVoiceView();
      if (view.getId() == R.id.multimediaInputEditText)
      {
        this.fragment.setPanelViewVisibility(false);
        this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.GONE);
        this.fragment.isInputVisibility = true;
      }
      if (view.getId() == R.id.multimediaMessageList)
      {
        this.fragment.setPanelViewVisibility(false, true);
        this.fragment.multimediaSendTypeChoosePanel.setVisibility(View.GONE);
        this.fragment.closeInputWindow();
      }
    }
    // Not consumed, so the edit text still takes focus and the list still scrolls.
    return false;
  }
}
