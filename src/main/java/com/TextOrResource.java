/*
 * Holds either text or a string resource id and applies it to a TextView. Text wins when both are
 * set, and resId -1 means no resource. The static helpers accept a null holder or a null view.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TextOrResource {

  public CharSequence text;
  public int resId = -1;

  public TextOrResource(CharSequence text) {
    this.text = text;
  }

  public static void applyTo(TextOrResource textOrResource, TextView textView) {
    if (textOrResource != null && textView != null) {
      textOrResource.applyText(textView);
    }
  }

  /**
   * A null holder hides the view and returns false. The result tells whether the view ended up
   * visible.
   */
  public static boolean applyOrHide(TextOrResource textOrResource, TextView textView) {
    if (textOrResource != null && textView != null) {
      return textOrResource.applyVisible(textView);
    }
    if (textView != null) {
      textView.setVisibility(View.GONE);
    }
    return false;
  }

  public void applyText(TextView textView) {
    CharSequence text = this.text;
    // With no text and no resource the view is set to an empty string. Unlike applyVisible, this
    // method never changes visibility.
    if (text == null) {
      if (resId != -1) {
        textView.setText(resId);
        return;
      }
      text = "";
    }
    textView.setText(text);
  }

  public boolean applyVisible(TextView textView) {
    CharSequence text = this.text;
    if (text != null) {
      textView.setText(text);
    } else {
      if (resId == -1) {
        textView.setVisibility(View.GONE);
        return false;
      }
      textView.setText(resId);
    }
    textView.setVisibility(View.VISIBLE);
    return true;
  }

  public CharSequence getText() {
    return text;
  }

  public String resolveText(Context context) {
    if (this.text != null) {
      return this.text.toString();
    } else if (resId != -1) {
      return context.getString(resId);
    }

    // Returned when neither text nor a resource is set.
    return null;
  }

  @Override
  public String toString() {
    return text != null ? text.toString() : resId != -1 ? "StringRes:" + resId : "";
  }
}
