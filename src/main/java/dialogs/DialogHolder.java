/*
 * Plain holder of view references for two screens: the no-argument form leaves every field null
 * for the caller to fill, while the six-argument form sets the back button, list and three options
 * of the passbook screen.
 */
package dialogs;

/** Views of the withdraw-amount dialog, or of the passbook screen. */
public final class DialogHolder {
    public Object dialog;
    public Object confirmButton;
    public Object cancelButton;
    public Object amountInput;
    public Object dispatchHolder;
    public Object recyclerView;
    public Object backButton;
    public Object firstOption;
    public Object secondOption;
    public Object thirdOption;

    public DialogHolder() {
    }

    public DialogHolder(Object root, Object backButton, Object recyclerView, Object firstOption, Object secondOption, Object thirdOption) {
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }
}
