package com.garterex;

/** Closes the exit dialog and stays. */
class ExitCancelListener extends UpdateCancelListener {

    ExitCancelListener(DesktopActivity activity) {
        super(activity);
    }
}
