/*
 * A callback with one method that runs an action and takes no arguments.
 */
package com;

public abstract interface ActionCallback
{
  public abstract void onAction();
}
