// Stand-in for AppCompat MenuBuilder: a menu model.
package menu;

public abstract class MenuModel implements android.view.Menu {
}
