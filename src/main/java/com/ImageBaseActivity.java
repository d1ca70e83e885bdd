package com;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the image screens: an AppCompatActivity, so they have a support fragment manager.
 */
public class ImageBaseActivity extends AppCompatActivity {
}
