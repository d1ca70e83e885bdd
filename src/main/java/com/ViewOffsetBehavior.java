/*
 * A CoordinatorLayout behavior that lays a child out normally and then keeps an offset applied to
 * it through a helper created on the first layout. Offsets requested before that first layout are
 * stored and applied once the helper exists.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View>
  extends CoordinatorLayout.Behavior<V>
{
  /**
   * Null until the first onLayoutChild call.
   */
  public ViewOffsetHelper offsetHelper;
  public int pendingTopBottomOffset = 0;
  public int pendingLeftRightOffset = 0;
  
  public ViewOffsetBehavior() {}
  
  public ViewOffsetBehavior(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public int getTopAndBottomOffset()
  {
    // Reports 0 before the first layout, even if an offset is pending.
    ViewOffsetHelper localViewOffsetHelper = offsetHelper;
    if (localViewOffsetHelper != null) {
      return localViewOffsetHelper.getTopAndBottomOffset();
    }
    return 0;
  }
  
  public void layoutChild(CoordinatorLayout paramCoordinatorLayout, V paramV, int paramInt)
  {
    paramCoordinatorLayout.K(paramV, paramInt);
  }
  
  @Override
  public boolean onLayoutChild(CoordinatorLayout paramCoordinatorLayout, V paramV, int paramInt)
  {
    layoutChild(paramCoordinatorLayout, paramV, paramInt);
    if (offsetHelper == null) {
      offsetHelper = new ViewOffsetHelper(paramV);
    }
    // This runs after the child's layout on every pass, so the current offsets are applied again
    // after each layout.
    offsetHelper.onViewLayout();
    offsetHelper.applyOffsets();
    // Apply offsets that were requested before the first layout
    paramInt = pendingTopBottomOffset;
    // Zero also means nothing is pending, so a pending offset of 0 is never applied.
    if (paramInt != 0)
    {
      offsetHelper.setTopAndBottomOffset(paramInt);
      pendingTopBottomOffset = 0;
    }
    paramInt = pendingLeftRightOffset;
    if (paramInt != 0)
    {
      offsetHelper.setLeftAndRightOffset(paramInt);
      pendingLeftRightOffset = 0;
    }
    // Returning true tells CoordinatorLayout that the child was laid out here.
    return true;
  }
  
  public boolean setTopAndBottomOffset(int paramInt)
  {
    ViewOffsetHelper localViewOffsetHelper = offsetHelper;
    if (localViewOffsetHelper != null) {
      return localViewOffsetHelper.setTopAndBottomOffset(paramInt);
    }
    // Before the first layout the value is stored and false is returned; a later call replaces the
    // stored value.
    pendingTopBottomOffset = paramInt;
    return false;
  }
}
