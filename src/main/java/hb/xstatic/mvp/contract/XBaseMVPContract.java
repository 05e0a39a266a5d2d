/*
 * A marker view type plus the presenter contract for linking a presenter to such a view and
 * unlinking it again.
 */
package hb.xstatic.mvp.contract;

/**
 * presenter和view关联
 */
public interface XBaseMVPContract {

    interface IView {

    }

    interface IPresenter {

        /**
         * 关联view
         *
         * @param view view
         */
        void attachView(IView view);

        /**
         * 取消关联view，activity结束或销毁时执行
         */
        void detachView();
    }
}
