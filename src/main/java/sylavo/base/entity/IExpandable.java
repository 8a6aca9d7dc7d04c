/*
 * Contract for an item that can expand, with a level and subitems.
 */
package sylavo.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();
    void setExpanded(boolean expanded);
    int getLevel();
    List<T> getSubItems();
}
