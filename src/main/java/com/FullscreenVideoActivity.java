/*
 * Adds to the shared video screen a fullscreen mode, resize-mode cycling, a settings sheet and a
 * playback-speed sheet. onCreate sets isFullscreen from the display shape, builds the fullscreen
 * dialog and wires the three controller buttons, so the dialog and button fields exist before any
 * click. Entering fullscreen moves the static player view from its parent into the dialog, and
 * leaving moves it back into the layout's root frame. The player and its view are static fields on
 * BaseVideoActivity, so every screen built on it shares them. Lifecycle callbacks release the
 * player on pause or on destroy, depending on the shared playInBackground flag.
 */
package com;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailVideoNewsStoryChild;


public class FullscreenVideoActivity
  extends BaseVideoActivity
{
  /**
   * Created once in onCreate and reused on every entry to fullscreen; the player view is moved
   * into it and back out.
   */
  public Dialog fullscreenDialog;
  public ImageView fullscreenButton;
  public ImageView settingsButton;
  public ImageView fitScreenButton;
  /**
   * Set by enter and exit from the dialog, and also by updateFullscreenState from the display
   * shape alone, so it can be true in landscape with no dialog showing.
   */
  public boolean isFullscreen;
  /**
   * Last chosen speed, starting at normal. showSpeedSheet highlights the row that matches its
   * integer part.
   */
  public float playbackSpeed = 1.0F;
  /**
   * Position in the resize cycle, from 0 to 2. The default 0 means the next click selects FILL.
   */
  public int resizeModeIndex;
  
  public void applySpeed(float speed)
  {
    // Replaces the player's playback parameters with ones that carry only this speed. The shared
    // player must already exist.
    BaseVideoActivity.player.setPlaybackParameters(new PlaybackParameters(speed));
  }
  
  public void bindFitScreenButton()
  {
    // The icon is found inside the controller of the shared player view, so that view must be set
    // before onCreate binds the buttons.
    fitScreenButton = ((ImageView)((PlayerControlView)BaseVideoActivity.playerView.findViewById(R.id.exo_controller)).findViewById(R.id.exo_fit_screen_icon));
    fitScreenButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        FullscreenVideoActivity.this.cycleResizeMode();
      }
    });
  }
  
  public void bindFullscreenButton()
  {
    fullscreenButton = ((ImageView)((PlayerControlView)BaseVideoActivity.playerView.findViewById(R.id.exo_controller)).findViewById(R.id.exo_fullscreen_icon));
    fullscreenButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The choice rests on isFullscreen, which the display shape can also set, and not only on
        // whether the dialog is showing.
        if (!FullscreenVideoActivity.this.isFullscreen)
        {
          FullscreenVideoActivity.this.enterFullscreen();
          return;
        }
        // After leaving fullscreen, wait one second and then hand orientation back to the sensor.
        FullscreenVideoActivity.this.exitFullscreen();
        // Handler() attaches to the looper of the calling thread, here the main thread that
        // delivered the click.
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            FullscreenVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
          }
        }, 1000L);
      }
    });
    int visibility;
    // getScreenClassName returns the runtime class name, so only that subclass hides the button.
    // INVISIBLE keeps its layout space.
    if (getScreenClassName().equals(ActivityDetailVideoNewsStoryChild.class.getSimpleName())) {
      visibility = View.INVISIBLE;
    } else {
      visibility = View.VISIBLE;
    }
    fullscreenButton.setVisibility(visibility);
  }
  
  public void bindSettingsButton()
  {
    settingsButton = ((ImageView)((PlayerControlView)BaseVideoActivity.playerView.findViewById(R.id.exo_controller)).findViewById(R.id.exo_setting));
    settingsButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        FullscreenVideoActivity.this.showSettingsSheet();
      }
    });
  }
  
  public void createFullscreenDialog()
  {
    try
    {
      // The theme fills the screen with no title bar. The overrides keep isFullscreen in step on
      // back press and set the system UI flags each time the dialog shows.
      fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
      {
        @Override
        public void onBackPressed()
        {
          // Moves the player view back to the layout before the dialog's default back handling
          // runs.
          if (FullscreenVideoActivity.this.isFullscreen) {
            FullscreenVideoActivity.this.exitFullscreen();
          }
          super.onBackPressed();
        }
        
        @Override
        public void show()
        {
          // Not focusable while showing, so the system bars stay hidden
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          // Sets the flags on the dialog's own window, not on the activity's. The value is the
          // same one getFullscreenUiFlags returns on KitKat and later.
          getWindow().getDecorView().setSystemUiVisibility(5894);
          super.show();
          // Clearing the flag after show lets the dialog take key input, such as back, again.
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
      };
      return;
    }
    catch (Exception e)
    {
      // Shows a fixed message through the base class's activity field and finishes this screen.
      ToastUtils.makeText(activity, "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.").show();
      finish();
    }
  }
  
  public void cycleResizeMode()
  {
    // Cycles the resize mode FIT -> FILL -> ZOOM -> FIT: index 0 sets FILL, index 1 sets ZOOM,
    // index 2 returns to FIT.
    int i = resizeModeIndex;
    int resizeMode;
    if (i == 0)
    {
      resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
    }
    else
    {
      if (i != 1)
      {
        if (i == 2)
        {
          BaseVideoActivity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
          resizeModeIndex = 0;
        }
        // An index outside 0 to 2 changes nothing and leaves the index as it is.
        return;
      }
      resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
    }
    BaseVideoActivity.playerView.setResizeMode(resizeMode);
    // Example: index 1 sets ZOOM and becomes 2, so the next click sets FIT and resets the index to
    // 0.
    resizeModeIndex += 1;
  }
  
  public void enterFullscreen()
  {
    // Falls back to this layout's player_view when the shared field is null.
    if (BaseVideoActivity.playerView == null) {
      BaseVideoActivity.playerView = findViewById(R.id.player_view);
    }
    // A view can have only one parent, so it must be detached before addContentView attaches it to
    // the dialog.
    if (BaseVideoActivity.playerView != null) {
      ((ViewGroup)BaseVideoActivity.playerView.getParent()).removeView(BaseVideoActivity.playerView);
    }
    fullscreenDialog.addContentView(BaseVideoActivity.playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Shows the shrink icon, since the next click on this button will leave fullscreen.
    fullscreenButton.setImageResource(R.drawable.ic_fullscreen_skrink);
    isFullscreen = true;
    // Shown last, after the view is in place; the dialog's show override sets its system UI flags.
    fullscreenDialog.show();
  }
  
  public void exitFullscreen()
  {
    if (BaseVideoActivity.playerView == null) {
      BaseVideoActivity.playerView = findViewById(R.id.player_view);
    }
    if (BaseVideoActivity.playerView != null) {
      ((ViewGroup)BaseVideoActivity.playerView.getParent()).removeView(BaseVideoActivity.playerView);
    }
    ((FrameLayout)findViewById(R.id.root)).addView(BaseVideoActivity.playerView);
    isFullscreen = false;
    // The dialog is dismissed after the view has moved out, so it closes with no player inside.
    fullscreenDialog.dismiss();
    fullscreenButton.setImageResource(R.drawable.ic_fullscreen_expand);
  }
  
  public final int getDefaultUiFlags()
  {
    // Layout-stable alone shows the system bars again.
    return View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
  }
  
  public final int getFullscreenUiFlags()
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // This is the same value that the dialog's show override applies to its own window.
      return 5894;
    }
    return 1798;
  }
  
  public final void setSystemUiFullscreen(boolean fullscreen)
  {
    View decorView = getWindow().getDecorView();
    int i;
    if (fullscreen) {
      i = getFullscreenUiFlags();
    } else {
      i = getDefaultUiFlags();
    }
    // Changes only the activity's window, not the fullscreen dialog's.
    decorView.setSystemUiVisibility(i);
  }
  
  /**
   * Shows the sheet with this content, fully expanded and with no peek height, and returns the content.
   */
  private static View showExpanded(BottomSheetDialog sheetDialog, View sheetView)
  {
    sheetDialog.setContentView(sheetView);
    // setContentView wraps the content in a parent that holds the behavior, so setContentView must
    // run first.
    BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from((View)sheetView.getParent());
    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    // A peek height of zero means a collapsed sheet leaves no visible strip.
    sheetBehavior.setPeekHeight(0);
    sheetDialog.show();
    return sheetView;
  }
  
  public void showSpeedSheet(Activity host)
  {
    // Built on the host that is passed in rather than on this, so the settings sheet can open it
    // with the base class's activity field.
    final BottomSheetDialog sheetDialog = new BottomSheetDialog(host, R.style.BottomSheetDialogRoundTop);
    View sheetView = showExpanded(sheetDialog, host.getLayoutInflater().inflate(R.layout.exo_setting_bottom_speed, null));
    LinearLayout slowRow = sheetView.findViewById(R.id.fragment_history_bottom_sheet_slow);
    LinearLayout normalRow = sheetView.findViewById(R.id.fragment_history_bottom_sheet_normal);
    LinearLayout fastRow = sheetView.findViewById(R.id.fragment_history_bottom_sheet_fast);
    LinearLayout veryFastRow = sheetView.findViewById(R.id.fragment_history_bottom_sheet_very_fast);
    // Truncation picks the row: 0.5 becomes 0 (slow), 1.0 is normal, 2.0 is fast and 4.0 is very
    // fast. Any other value highlights no row.
    int i = (int)playbackSpeed;
    if (i != 0)
    {
      if (i != 1)
      {
        if (i != 2)
        {
          if (i == 4) {
            veryFastRow.setBackgroundResource(R.drawable.bg_dotted_orange_light);
          }
        }
        else {
          fastRow.setBackgroundResource(R.drawable.bg_dotted_orange_light);
        }
      }
      else {
        normalRow.setBackgroundResource(R.drawable.bg_dotted_orange_light);
      }
    }
    else {
      slowRow.setBackgroundResource(R.drawable.bg_dotted_orange_light);
    }
    slowRow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Each row stores its speed first so the next opening highlights it, then applies the
        // speed and closes the sheet.
        FullscreenVideoActivity.this.playbackSpeed = 0.5F;
        FullscreenVideoActivity.this.applySpeed(FullscreenVideoActivity.this.playbackSpeed);
        if (sheetDialog.isShowing()) {
          sheetDialog.dismiss();
        }
      }
    });
    normalRow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        FullscreenVideoActivity.this.playbackSpeed = 1.0F;
        FullscreenVideoActivity.this.applySpeed(FullscreenVideoActivity.this.playbackSpeed);
        if (sheetDialog.isShowing()) {
          sheetDialog.dismiss();
        }
      }
    });
    fastRow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        FullscreenVideoActivity.this.playbackSpeed = 2.0F;
        FullscreenVideoActivity.this.applySpeed(FullscreenVideoActivity.this.playbackSpeed);
        if (sheetDialog.isShowing()) {
          sheetDialog.dismiss();
        }
      }
    });
    veryFastRow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        FullscreenVideoActivity.this.playbackSpeed = 4.0F;
        FullscreenVideoActivity.this.applySpeed(FullscreenVideoActivity.this.playbackSpeed);
        if (sheetDialog.isShowing()) {
          sheetDialog.dismiss();
        }
      }
    });
  }
  
  public void showSettingsSheet()
  {
    // Uses the base class's activity field, not this, for the dialog context and the inflater.
    final BottomSheetDialog sheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogRoundTop);
    View sheetView = showExpanded(sheetDialog, activity.getLayoutInflater().inflate(R.layout.exo_setting_bottom_setting, null));
    LinearLayout qualityRow = sheetView.findViewById(R.id.fragment_history_bottom_sheet_1);
    // Its id ends in slow, but in this layout the row opens the speed sheet.
    LinearLayout speedRow = sheetView.findViewById(R.id.fragment_history_bottom_sheet_slow);
    qualityRow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Quality choice goes to the base class's click handling through onSettingClick.
        FullscreenVideoActivity.this.onSettingClick();
        if (sheetDialog.isShowing()) {
          sheetDialog.dismiss();
        }
      }
    });
    speedRow.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Opens the speed sheet before this one is dismissed, so the two overlap briefly.
        FullscreenVideoActivity.this.showSpeedSheet(FullscreenVideoActivity.this.activity);
        if (sheetDialog.isShowing()) {
          sheetDialog.dismiss();
        }
      }
    });
  }
  
  public void toggleOrientation()
  {
    // A square display leaves orientation and the system bars unchanged.
    int i = getScreenOrientation(activity);
    if (i == Configuration.ORIENTATION_PORTRAIT)
    {
      // Portrait switches to landscape with bars hidden. Landscape switches to portrait with bars
      // shown.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      setSystemUiFullscreen(true);
      return;
    }
    if (i == Configuration.ORIENTATION_LANDSCAPE)
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      setSystemUiFullscreen(false);
    }
  }
  
  /**
   * Sets isFullscreen from the display shape alone: portrait clears it, landscape sets it and
   * square leaves it unchanged.
   */
  public void updateFullscreenState()
  {
    int i = getScreenOrientation(activity);
    if (i == Configuration.ORIENTATION_PORTRAIT)
    {
      isFullscreen = false;
      return;
    }
    if (i == Configuration.ORIENTATION_LANDSCAPE) {
      isFullscreen = true;
    }
  }
  
  /**
   * Compares the raw width and height of the default display; equal sizes count as square.
   */
  public int getScreenOrientation(Activity host)
  {
    Display display = host.getWindowManager().getDefaultDisplay();
    if (display.getWidth() == display.getHeight()) {
      return Configuration.ORIENTATION_SQUARE;
    }
    if (display.getWidth() < display.getHeight()) {
      return Configuration.ORIENTATION_PORTRAIT;
    }
    return Configuration.ORIENTATION_LANDSCAPE;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    updateFullscreenState();
    // Binding reads through the shared player view, so these steps run after super.onCreate. The
    // dialog is created before any button can be clicked.
    createFullscreenDialog();
    bindFullscreenButton();
    bindFitScreenButton();
    bindSettingsButton();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
  {
    // The persistable variant repeats the same setup in the same order.
    super.onCreate(savedInstanceState, persistentState);
    updateFullscreenState();
    createFullscreenDialog();
    bindFullscreenButton();
    bindFitScreenButton();
    bindSettingsButton();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // With background play, pausing does not release the player; it is released here instead, and
    // the dialog is closed.
    if (BaseVideoActivity.playInBackground)
    {
      if ((BaseVideoActivity.playerView != null) && (BaseVideoActivity.playerView.getPlayer() != null)) {
        BaseVideoActivity.playerView.getPlayer().release();
      }
      if (fullscreenDialog != null) {
        fullscreenDialog.dismiss();
      }
    }
    // Hands orientation back to the sensor each time the screen is destroyed.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }
  
  @Override
  public void showUpcoming(int delayMs) {}
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Without background play, each pause releases the player and closes the fullscreen dialog.
    if (!BaseVideoActivity.playInBackground)
    {
      if ((BaseVideoActivity.playerView != null) && (BaseVideoActivity.playerView.getPlayer() != null)) {
        BaseVideoActivity.playerView.getPlayer().release();
      }
      if (fullscreenDialog != null) {
        fullscreenDialog.dismiss();
      }
    }
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
  }
  
  public void goToNextNoMediaItem(int delayMs) {}
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Rebinds the shared view from this layout when it is null, before anything reads it.
    if (BaseVideoActivity.playerView == null) {
      BaseVideoActivity.playerView = findViewById(R.id.player_view);
    }
    // With background play, isFullscreen keeps its earlier value across resume.
    if (!BaseVideoActivity.playInBackground) {
      updateFullscreenState();
    }
  }
  
  public void onSettingClick()
  {
    // Passes settingsView to the base class's click handler, as though that view had been tapped.
    super.onClick(settingsView);
  }
  
  @Override
  public void setupPlayerView()
  {
    super.setupPlayerView();
    if (BaseVideoActivity.playerView != null) {
      // The controller hides after 2000 ms without interaction.
      BaseVideoActivity.playerView.setControllerShowTimeoutMs(2000);
    }
  }
}
