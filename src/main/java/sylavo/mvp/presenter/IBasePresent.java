package sylavo.mvp.presenter;

/**
 * Presenter top-level interface.
 */
public interface IBasePresent {
    void init();
}
