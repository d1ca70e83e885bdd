/*
 * A named duration set to 1000 that reports the name Second.
 */
package com;

public class SecondTask
  extends DurationBase
  implements Named
{
  public SecondTask()
  {
    setDuration(1000L);
  }
  
  @Override
  public String getName()
  {
    return "Second";
  }
}
