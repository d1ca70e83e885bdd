/*
 * An about-developer screen whose behaviour comes entirely from AboutBaseActivity.
 */
package org.cyrenia.core.base.activity;

import com.AboutBaseActivity;

public class ActivityAboutDev extends AboutBaseActivity {
}
