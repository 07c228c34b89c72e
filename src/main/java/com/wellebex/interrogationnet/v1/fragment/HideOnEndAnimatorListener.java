/*
 * Animator listener that, when an animation ends, sets the given view to GONE unless it was built
 * for a show animation; start, repeat and cancel events are ignored.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HideOnEndAnimatorListener
  implements Animator.AnimatorListener
{
  InterrogationnetChatMsgFragment fragment;
  private boolean show;
  private View view;

  HideOnEndAnimatorListener(InterrogationnetChatMsgFragment fragment, boolean show, View view)
  {
    this.fragment = fragment;
    this.show = show;
    this.view = view;
  }

  @Override
  public void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public void onAnimationEnd(Animator animator)
  {
    // Show animations leave visibility untouched, and only hide animations collapse the view once
    // finished.
    if (this.show)
      return;
    this.view.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animator animator)
  {
  }

  @Override
  public void onAnimationStart(Animator animator)
  {
  }
}
