/*
 * Every callback is empty, so registering this listener adds no behaviour to an animation. The
 * stored fragment is never read by any of its methods.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * Animation listener kept by the fragment. The interface requires all four callbacks.
 */
class FirstNoOpAnimatorListener
  implements Animator.AnimatorListener
{
  InterrogationnetChatMsgFragment fragment;

  FirstNoOpAnimatorListener(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public void onAnimationEnd(Animator animator)
  {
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
