/*
 * Holds one MvpView reference, stored by setMvpView and read back by getMvpView; cancelAll and
 * init have empty bodies for subclasses to fill.
 */
package sylavo.mvp.presenter;

import sylavo.mvp.MvpView;

/**
 * BasePresent通用实现类
 */
public class BasePresenter implements IBasePresent{
    private MvpView mvpView;

    /**
     * 设置MvpView层接口
     */
    public void setMvpView(MvpView mvpView){
        this.mvpView = mvpView;
    }

    /**
     * 获取MvpView层接口
     */
    public MvpView getMvpView() {
        return mvpView;
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
    }

    @Override
    public void init() {
    }
}
