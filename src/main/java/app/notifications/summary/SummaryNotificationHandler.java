/*
 * Declares Kotlin-style suspend operations that update group summary notifications after a summary
 * click, dismissal or child removal.
 */
package app.notifications.summary;

import kotlin.coroutines.Continuation;

public interface SummaryNotificationHandler {

	public Object clearNotificationOnSummaryClick(String group, Continuation completion);

	public Object updatePossibleDependentSummaryOnDismiss(int notificationId, Continuation completion);

	public Object updateSummaryNotificationAfterChildRemoved(String group, boolean dismissed, Continuation completion);


}
