// Replacement for MaDialog's button callback; the MaDialog library is not served here.
package umairayub.madialog;

public interface MaDialogListener {
    void onClick();
}
