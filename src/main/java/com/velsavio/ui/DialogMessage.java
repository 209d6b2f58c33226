/*
 * Plain data holder for one dialog: its id, title, message, button labels and whether it can be
 * cancelled.
 */
package com.velsavio.ui;

class DialogMessage {
    public int msgId;
    public boolean cancelable;
    public String message;
    public String title;
    public String[] buttonTitles;

    public DialogMessage(int msgId) {
        this.msgId = msgId;
        // Defaults to cancelable, with no text, title or buttons until the public fields are set.
        this.cancelable = true;
        this.message = null;
        this.title = null;
        this.buttonTitles = null;
    }
}
