// Stand-in for the unboxed Firebase RegistrationStatus enum: statuses are 1..n (0 = none), stored by index.
package registration;

public final class RegistrationStatusMapper {
    public static int toIndex(int status) {
        return status - 1;
    }

    public static int[] statuses(int count) {
        int[] statuses = new int[count];
        for (int i = 0; i < count; i++) {
            statuses[i] = i + 1;
        }
        return statuses;
    }
}
