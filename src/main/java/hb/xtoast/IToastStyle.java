package hb.xtoast;

/**
 * Where toasts show.
 */
public interface IToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();
}
