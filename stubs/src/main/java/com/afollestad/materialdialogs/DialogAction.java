/* Stand-in for the material-dialogs library's DialogAction (see MaterialDialog). */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
