package navigation;

/** Marks the activity that hosts the drawer navigation. */
public interface NavigationHost {
}
