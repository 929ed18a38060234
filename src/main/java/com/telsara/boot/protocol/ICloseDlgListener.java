/*
 * A one-method hook that the protocol dialog calls from its cancel listener.
 */
package com.telsara.boot.protocol;

/**
 * Told when the privacy dialog is cancelled with Back.
 */
public interface ICloseDlgListener {
    void onCloseDlg();
}
