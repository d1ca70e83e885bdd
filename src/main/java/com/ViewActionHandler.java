/*
 * Callback contract for actions raised from a view. onViewAction receives the view and an
 * ActionBase subclass, whose class names the action. applyExtras does nothing by default, and
 * every subclass here keeps that default.
 */
package com;

import android.os.Bundle;
import android.view.View;

public interface ViewActionHandler {
    boolean onViewAction(View v, ActionBase action);

    abstract class ActionBase {
        public void applyExtras(Bundle bundle){}
    }
    final class ActionGo extends ActionBase{

    }
    final class ActionFocus extends ActionBase{

    }
    final class ActionBack extends ActionBase{

    }
    final class ActionEdit extends ActionBase{

    }
    final class ActionDismiss extends ActionBase {

    }
    final class ActionHide extends ActionBase {

    }
    final class ActionCopy extends ActionBase {

    }
}
