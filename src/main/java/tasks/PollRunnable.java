/*
 * One poll tick for ChatActivity: reloads the messages, then schedules the activity's stored poll
 * runnable again, so polling continues until that runnable is removed from the handler.
 */
package tasks;

import com.torlavel.taraapp.apppages.ChatActivity;

/** Reloads the chat and polls again after pollDelay (kind 7). */
public final class PollRunnable implements Runnable {
    public final ChatActivity owner;

    public PollRunnable(int kind, ChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fetchMessages();
        this.owner.handler.postDelayed(this.owner.mPollRunnab, this.owner.pollDelay);
    }
}
