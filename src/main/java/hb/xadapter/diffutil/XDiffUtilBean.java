package hb.xadapter.diffutil;

/**
 * Marks a list item that {@link hb.xadapter.XBaseAdapter#submitItems} compares by equals.
 */
public interface XDiffUtilBean {

    /** Identity of the item across list updates. */
    default String getDiffId() {
        return String.valueOf(hashCode());
    }

    /** What is shown; an item whose content changed is redrawn. */
    default String getDiffContent() {
        return toString();
    }
}
