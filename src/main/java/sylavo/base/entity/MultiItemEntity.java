/*
 * Contract for an item that reports an integer type code.
 */
package sylavo.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
