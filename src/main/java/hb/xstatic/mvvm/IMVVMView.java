/*
 * Gives a screen's typed view model and the proxy that carries out its actions.
 */
package hb.xstatic.mvvm;

public interface IMVVMView<T extends XBaseViewModel> {

    T getViewModel();

    XBaseViewProxy getViewProxy();

}
