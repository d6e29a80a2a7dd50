/*
 * Plain holder whose fields are Objects, so each user casts them, for example dialog to Dialog.
 */
package app.callbacks;

/** The views of the withdraw screen's image confirm dialog. */
public final class ImageDialogHolder {
    public Object dialog;
    public Object yesIcon;
    public Object noIcon;
    public Object closeIcon;
}
