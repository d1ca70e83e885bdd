/*
 * Decides how a source size is scaled toward a target size. Each strategy gives a scale factor and
 * whether sampling favours quality or memory. Fill covers the target, fit stays inside it, cap
 * fits without ever enlarging, and full keeps the original size. Fill is the default, both
 * directly and as the default of the option under which a strategy is looked up.
 */
package com;

import android.os.Build;

public abstract class ScaleStrategy
{
  public static final ScaleStrategy FIT_STRATEGY = new FitStrategy();
  public static final ScaleStrategy CAP_SCALE_STRATEGY = new CapScaleStrategy();
  public static final ScaleStrategy FILL_STRATEGY = new FillStrategy();
  public static final ScaleStrategy FULL_SCALE_STRATEGY = new FullScaleStrategy();
  public static final ScaleStrategy DEFAULT_STRATEGY = FILL_STRATEGY;
  public static final Option<ScaleStrategy> DOWNSAMPLE_OPTION = Option.withDefault("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT_STRATEGY);
  /**
   * Read once when the class loads; it decides whether fit can use exact ratios.
   */
  public static final boolean IS_KITKAT_OR_NEWER = Build.VERSION.SDK_INT >= 19;
  
  public abstract SampleMode getSampleMode(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public abstract float getScaleFactor(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  
  public static class CapScaleStrategy
    extends ScaleStrategy
  {
    @Override
    public SampleMode getSampleMode(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // A result of exactly 1.0 means fit would enlarge or keep the size, so quality sampling is
      // used. Otherwise fit's choice applies.
      if (getScaleFactor(paramInt1, paramInt2, paramInt3, paramInt4) == 1.0F) {
        return SampleMode.QUALITY;
      }
      return ScaleStrategy.FIT_STRATEGY.getSampleMode(paramInt1, paramInt2, paramInt3, paramInt4);
    }
    
    @Override
    public float getScaleFactor(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // Example: arguments 100, 100, 400, 200 give fit 2.0, which is capped to 1.0.
      return Math.min(1.0F, ScaleStrategy.FIT_STRATEGY.getScaleFactor(paramInt1, paramInt2, paramInt3, paramInt4));
    }
  }
  
  public static class FillStrategy
    extends ScaleStrategy
  {
    @Override
    public SampleMode getSampleMode(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      return SampleMode.QUALITY;
    }
    
    @Override
    public float getScaleFactor(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // Takes the larger ratio of third to first and fourth to second, so both target sides are
      // covered: 100, 200, 50, 50 gives max(0.5, 0.25) = 0.5.
      return Math.max((float)paramInt3 / paramInt1, (float)paramInt4 / paramInt2);
    }
  }
  
  public static class FitStrategy
    extends ScaleStrategy
  {
    @Override
    public SampleMode getSampleMode(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      if (IS_KITKAT_OR_NEWER) {
        return SampleMode.QUALITY;
      }
      return SampleMode.MEMORY;
    }
    
    @Override
    public float getScaleFactor(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      if (IS_KITKAT_OR_NEWER) {
        // The smaller ratio keeps both sides inside the target, so the same input gives 0.25.
        return Math.min((float)paramInt3 / paramInt1, (float)paramInt4 / paramInt2);
      }
      // Older versions only scale down by powers of two
      paramInt3 = Math.max(paramInt2 / paramInt4, paramInt1 / paramInt3);
      float f;
      // Zero means the source is smaller than the target on both sides, so the factor stays 1.0
      // and nothing is enlarged.
      if (paramInt3 == 0) {
        f = 1.0F;
      } else {
        f = 1.0F / Integer.highestOneBit(paramInt3);
      }
      return f;
    }
  }
  
  public static class FullScaleStrategy
    extends ScaleStrategy
  {
    @Override
    public SampleMode getSampleMode(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      return SampleMode.QUALITY;
    }
    
    @Override
    public float getScaleFactor(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      // Keeps the original size whatever the target is.
      return 1.0F;
    }
  }
  
  public static enum SampleMode
  {
    MEMORY,
    QUALITY
  }
}
