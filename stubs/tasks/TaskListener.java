// Stand-in for the gms task completion source: receives a task's failure.
package tasks;

public interface TaskListener {
    void notifyFailure(Exception exception);
}
